package app.server

import model.BodyFields

/**
 * Writes currency, address and amount into a withdrawal body, adding an estimate id only when one
 * is given.
 */
internal class WithdrawalBodyBuilder(
    private val currency: String,
    private val address: String,
    private val amount: String,
    private val estimateId: String?
) : (BodyFields) -> Unit {
    override fun invoke(body: BodyFields) {
        body["currency"] = currency
        body["address"] = address
        body["amount"] = amount
        // A null estimateId omits estimate_id. An empty string is still written.
        estimateId?.let {
            body["estimate_id"] = it
        }
    }
}
