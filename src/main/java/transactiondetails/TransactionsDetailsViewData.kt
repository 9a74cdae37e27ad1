/*
 * Groups the values for a transaction detail view into nested immutable section types; every
 * section and every field except the action buttons defaults to null, so a caller can name only
 * the parts it has.
 */
package transactiondetails

import transaction.model.TransactionStatus

data class TransactionsDetailsViewData(
        val header: Header? = null,
        val common: Common? = null,
        val recipient: Recipient? = null,
        val payment: Payment? = null,
        val details: Details? = null,
        val actions: Actions? = null
) {
    data class Header(
            val createdAt: String? = null,
            val currency: String? = null,
            val description: Int? = null,
            val targetCurrency: String? = null
    )

    data class Common(
            val amount: String? = null,
            val lowerAmount: String? = null,
            val status: TransactionStatus? = null
    )

    data class Recipient(
            val iban: String? = null,
            val recipientName: String? = null,
            val recipientBank: String? = null,
            val recipientCountry: String? = null
    )

    data class Payment(
            val from: String? = null,
            val to: String? = null,
            val cost: String? = null,
            val amount: String? = null,
            val fee: String? = null,
            val total: String? = null
    )

    data class Details(
            val mercId: String? = null
    )

    /**
     * Unlike the other sections, this is not a data class, so equals compares by reference and no
     * copy or field-listing toString is generated; two view objects are then equal only when they
     * share one Actions instance or both have none.
     */
    class Actions(
            val buttons: List<TransactionActionButton>
    )
}
