/*
 * Wraps the API calls that fetch existing accounts or create new ones, returning each response's
 * data.
 */
package app.requisites.domain

import app.api2.ApiService
import app.currency.AccountsResponse

class RequisitesRepository(
    private val api: ApiService
) {
    suspend fun getIbanAccount(): List<AccountsResponse>? = api.getAccounts()?.data

    suspend fun getInitialAccount() = api.createAccounts().data
}
