/*
 * Forwards wallet queries to an ApiService, one call per method, without caching or shared state;
 * only withdrawResend maps its result through toResponse.
 */
package app.api

import app.entity.response.toResponse
import app.server.ApiService

class WalletManager(private val api: ApiService) {
    /**
     * The third argument of getPrices is always passed as null.
     */
    suspend fun getRates(cryptoCurrency: String?, fiatCurrency: String?) = api.getPrices(cryptoCurrency, fiatCurrency, null)

    /**
     * Limit and offset are required here, while type, types and currency may be null.
     */
    suspend fun getOperations(type: String?, types: List<String>?, limit: Int, offset: Int, currency: String?) = api.listTransactions(type, types, limit, offset, currency)

    suspend fun getPairs(fiatCurrency: String?) = api.getPaymentMethods(fiatCurrency)

    suspend fun getCryptoName(crypto: String) = api.getDepositAddress(crypto)

    suspend fun withdrawResend(key: String, captcha: String?) = api.requestPasswordReset(key, captcha).toResponse()
}
