/*
 * Orders MaskAffinity values from highest affinity to lowest.
 */
package app.mask

class AffinityComparator : Comparator<MaskAffinity> {

    override fun compare(left: MaskAffinity, right: MaskAffinity) = right.affinity.compareTo(left.affinity)

}
