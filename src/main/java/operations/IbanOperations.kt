/*
 * Declares the internal IBAN calls: listing accounts, reading a creation config, looking up alias
 * details by key and code, and quoting a sell or a buy against a PaymentAlias. Sell and buy each
 * have a quote method and a details method that is keyed by token.
 */
package operations

import app.entity.response.TxSide
import app.iban.BuyProcessResponse
import app.iban.IbanAccount
import app.iban.IbanCreate
import app.iban.IbanWithdrawalVerifyResponse
import app.iban.SellProcessResponse
import app.payment.PaymentAlias

internal interface IbanOperations {
    suspend fun getAliases() : List<IbanAccount>

    suspend fun getConfig() : IbanCreate

    suspend fun getAliasDetails(
        key: String,
        code: String
    ) : IbanWithdrawalVerifyResponse

    suspend fun convertSell(
        fromCurrency: String,
        toCurrency: String,
        amount: String,
        isTotal: Boolean,
        paymentAlias: PaymentAlias
    ) : TxSide

    /**
     * Details need two tokens, while getBuyDetails needs only one.
     */
    suspend fun getSellDetails(
        token: String,
        sellToken: String
    ): SellProcessResponse

    suspend fun convertBuy(
        fromCurrency: String,
        toCurrency: String,
        amount: String,
        isTotal: Boolean,
        paymentAlias: PaymentAlias
    ): TxSide

    suspend fun getBuyDetails(
        buyToken: String
    ): BuyProcessResponse
}
