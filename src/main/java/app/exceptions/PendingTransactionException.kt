package app.exceptions

/*
 * This exception class represents message when transaction status is pending
 */
class PendingTransactionException(
    val transactionId: String,
    override val message: String? = "Transaction status is pending, you need check status until will be success"
) : Throwable()
