package net.talletra.util

import pf.k_2
import pf.l_2

/**
 * Each call starts from a fresh l_2, so no state carries over between builds.
 */
public inline fun build(block: l_2.() -> Unit): k_2 = l_2()
    .apply(block)
    .q()
