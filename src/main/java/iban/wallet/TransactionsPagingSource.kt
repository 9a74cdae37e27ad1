/*
 * Loads transactions page by page from the API and inserts a date header before the first
 * transaction of each day within a page. Keys are page indices, so page n requests offset n*30
 * with limit 30, limited to five transaction type names. Failures come back as LoadResult.Error
 * instead of being thrown.
 */
package iban.wallet

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api2.ApiService
import app.currency.TransactionHeader
import app.currency.TransactionItem
import app.util.date.parseDateTime
import org.joda.time.DateTime

class TransactionsPagingSource(
    private val api: ApiService,
    private val includeAll:Boolean?=false,
) : PagingSource<Int, TransactionItem>() {

    /**
     * The previous key plus one gives the nearest page's own index. For page 0, prevKey is null,
     * so refresh loads from key 0.
     */
    override fun getRefreshKey(state: PagingState<Int, TransactionItem>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TransactionItem> =
        try {
            val page = params.key ?: 0
            val response = api.getIbanTransactions(
                offset = page * 30,
                limit = 30,
                total = includeAll,
                types = listOf("fiat_buy", "fiat_sell", "fiat_withdraw", "fiat_deposit", "iban_payout")
            )
            val data = response.data
            // Null or empty data is an empty last page.
            when {
                !data.isNullOrEmpty() -> {
                    // The date is reset for each page, so a day that spans two pages gets a header
                    // on both pages.
                    var date: DateTime? = null
                    val payloadList = mutableListOf<TransactionItem>()
                    // Insert a date header before the first transaction of each day
                    data.forEach { iban ->
                        val currentDate = iban.createdAt.parseDateTime()
                        // On the first item, date is null and a header is always added. After
                        // that, a header is added only when the start of the day changes.
                        if (date?.withTimeAtStartOfDay() != currentDate.toDateTime().withTimeAtStartOfDay()) {
                            date = currentDate.toDateTime()
                            payloadList += TransactionHeader(currentDate)
                        }
                        payloadList += iban
                    }
                    // In this branch nextKey is always page + 1, so paging ends only when a page
                    // comes back null or empty.
                    LoadResult.Page(
                        data = payloadList,
                        prevKey = if (page > 0) page - 1 else null,
                        nextKey = if (data.isNotEmpty()) page + 1 else null
                    )
                }
                else -> LoadResult.Page(emptyList(), prevKey = if (page > 0) page - 1 else null, nextKey = null)
            }
        } catch (e: Throwable) {
            LoadResult.Error(Exception(e))
        }
}
