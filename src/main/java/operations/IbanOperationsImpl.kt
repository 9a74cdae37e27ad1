/*
 * Implements IbanOperations by forwarding each call to the single ApiService it holds. It keeps no
 * state beyond that reference. Sell and buy quotes are mapped to a TxSide with mapToTxSide. Every
 * other result, including the account list, config, alias details and the sell or buy details, is
 * returned exactly as the api gives it.
 */
package operations

import app.entity.response.TxSide
import app.iban.BuyProcessResponse
import app.iban.IbanAccount
import app.iban.IbanCreate
import app.iban.IbanWithdrawalVerifyResponse
import app.iban.SellProcessResponse
import app.mapper.mapToTxSide
import app.payment.PaymentAlias
import app.server.ApiService

internal class IbanOperationsImpl(
    private val api: ApiService
) : IbanOperations {

    override suspend fun getAliases(): List<IbanAccount> {
        // The list is returned as it is, with no filtering or sorting.
        val response = api.getSupportedAssets()

        return response
    }

    override suspend fun getConfig(): IbanCreate {
        return api.getAvailableFunds()
    }

    override suspend fun getAliasDetails(
        key: String,
        code: String
    ): IbanWithdrawalVerifyResponse {
        return api.verifyKey(
            key = key,
            code = code
        )
    }

    /**
     * Selling goes through createPaymentPreview (the sell rate), while convertBuy uses
     * createPaymentOrder (the buy rate). Both results are mapped to a TxSide.
     */
    override suspend fun convertSell(
        fromCurrency: String,
        toCurrency: String,
        amount: String,
        isTotal: Boolean,
        paymentAlias: PaymentAlias
    ): TxSide {
        // All five inputs are passed through by name; isTotal and paymentAlias reach the api
        // unchanged.
        val response = api.createPaymentPreview(
            from = fromCurrency,
            to = toCurrency,
            amount = amount,
            isTotal = isTotal,
            paymentAlias = paymentAlias
        )

        // Goes through the same mapper as convertBuy, so a sell quote and a buy quote have the
        // same TxSide shape.
        return response.mapToTxSide()
    }

    override suspend fun getSellDetails(
        token: String,
        sellToken: String
    ): SellProcessResponse {
        // The first parameter, token, goes out as token. Swapping the two arguments at a
        // call site sends the wrong token in each field.
        return api.getSellStatus(
            sellToken = sellToken,
            token = token
        )
    }

    override suspend fun convertBuy(
        fromCurrency: String,
        toCurrency: String,
        amount: String,
        isTotal: Boolean,
        paymentAlias: PaymentAlias
    ): TxSide {
        // Takes the same inputs as convertSell but calls a different api method.
        val response = api.createPaymentOrder(
            from = fromCurrency,
            to = toCurrency,
            amount = amount,
            isTotal = isTotal,
            paymentAlias = paymentAlias
        )

        return response.mapToTxSide()
    }

    override suspend fun getBuyDetails(
        buyToken: String
    ): BuyProcessResponse {
        // Only the buy token is sent; unlike getSellDetails, no second token is needed.
        return api.getBuyOrder(
            buyToken = buyToken
        )
    }
}
