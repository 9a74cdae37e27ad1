/*
 * Exposes the account list from the API and a paged transaction stream, passing the includeAll
 * flag into each TransactionsPagingSource the pager creates.
 */
package iban.wallet

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.api2.ApiService
import app.currency.AccountsResponse
import app.currency.TransactionItem
import kotlinx.coroutines.flow.Flow

class IbanWalletRepo(private val api: ApiService) {

    suspend fun getIbanAccount(): List<AccountsResponse>? = api.getAccounts()?.data

    /**
     * The page size of 30 matches the fixed offset step and limit of 30 used by the paging source.
     */
    fun transactionsFlow(includeAll: Boolean?): Flow<PagingData<TransactionItem>> = Pager(
        config = PagingConfig(pageSize = 30, enablePlaceholders = false),
        pagingSourceFactory = { TransactionsPagingSource(api, includeAll) }
    ).flow
}
