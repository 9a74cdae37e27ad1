/*
 * A closed set of actions; only ShowText carries a value, the others are singleton objects.
 */
package transactiondetails

sealed class DetailsAction {
    object Refresh: DetailsAction()
    object Back: DetailsAction()
    object Dismiss: DetailsAction()
    class ShowText(val text: String): DetailsAction()
    object Close: DetailsAction()
    object Retry: DetailsAction()
}
