/*
 * Pairs a Mask2 with the affinity score it got for one input.
 */
package app.mask

import formatting.Mask2

data class MaskAffinity(val mask: Mask2, val affinity: Int)
