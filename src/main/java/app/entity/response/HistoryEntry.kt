package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of the transaction history as the server sends it; Transaction is built from it.
 */
@Serializable
class HistoryEntry(
    @SerialName("amount") val amount: Double? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("created_at") val createdAt: String,
    @SerialName("currency") val currency: String? = null,
    @SerialName("id") val id: String? = null,
    @SerialName("parent_id") val parentId: String? = null,
    @SerialName("fiat_currency") val fiatCurrency: String? = null,
    @SerialName("type") val type: String? = null,
    @SerialName("fee") val fee: String? = null,
    @SerialName("fee_currency") val feeCurrency: String? = null,
    @SerialName("fiat_amount") val fiatAmount: Double? = null,
    @SerialName("status") val status: String? = null,
    @SerialName("txid") val txId: String? = null,
    @SerialName("tx") val txBlockChain: TxBlockChain2? = null,
    @SerialName("trace") val trace: TraceOffChain2? = null,
    @SerialName("card") val txCard: TxCard2? = null
)
