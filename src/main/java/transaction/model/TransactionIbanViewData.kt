/*
 * Recipient account details, every field nullable and defaulting to null.
 */
package transaction.model

data class TransactionIbanViewData(
	val ibanId: String? = null,
	val recipientName: String? = null,
	val recipientCountry: String? = null,
	val recipientBank: String? = null
)
