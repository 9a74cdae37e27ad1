/*
 * Holds the two screen states: nothing built yet, or ready transaction details view data.
 */
package transactiondetails

sealed class TransactionDetailsState {
    object EmptyState : TransactionDetailsState()
    class ContentState(
        val screenData: TransactionsDetailsViewData
    ) : TransactionDetailsState()
}
