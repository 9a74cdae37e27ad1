/*
 * Two-value state for a section: COLLAPSED or EXPANDED.
 */
package wallet.display

enum class ExpandState {
    COLLAPSED, EXPANDED
}
