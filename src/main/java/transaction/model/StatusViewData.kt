/*
 * Amount strings and status, all nullable; only lowerAmount has a default.
 */
package transaction.model

data class StatusViewData(
    val amount: String?,
    val lowerAmount: String? = null,
    val transactionStatus: TransactionStatus?
)
