/*
 * Forwards two parameterless suspend reads to ApiService and returns the wallet list and balances
 * responses exactly as received.
 */
package app.api

import app.entity.response.Country2
import app.entity.response.SupportedCurrency
import app.server.ApiService

class ProfileApi(
    private val api: ApiService
) {
    suspend fun getCards(): List<Country2> {
        return api.getWallets()
    }

    suspend fun getProfile(): SupportedCurrency {
        return api.getBalances()
    }

}
