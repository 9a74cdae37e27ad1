/*
 * Delegates account lookups to the repository and converts the first newly created account into
 * requisite items.
 */
package app.requisites.domain

import app.currency.AccountsResponse
import app.currency.RequisiteData
import app.scope.buildItems

class RequisitesInteractor(
    private val repository: RequisitesRepository
) {
    suspend fun getIbanAccount(currency: String = "EUR"): List<AccountsResponse>? =
        repository.getIbanAccount()

    suspend fun initializeIban(currency: String = "EUR"): List<RequisiteData>? {
        // A null or empty result yields null, and any accounts after the first are ignored.
        val initialAccount = repository.getInitialAccount()?.firstOrNull()

        return if (initialAccount != null) initialAccount.buildItems() else null
    }
}
