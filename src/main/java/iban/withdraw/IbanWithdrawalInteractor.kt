/*
 * Exposes the IBAN withdrawal repository: it formats the EUR limit for display and passes
 * withdrawal requests straight through.
 */
package iban.withdraw

import withdrawal.ResendAccountResponse
import io.reactivex.Single

class IbanWithdrawalInteractor(
    private val repository: IbanWithdrawalRepository
) {

    /**
     * Formats the EUR limit as "symbol max"; if the limit is missing, this prints "null null".
     */
    suspend fun getMaxLimitValue(from: String = "EUR"): String {
        val limit = repository.fetchRate().data
            ?.transactionsLimits?.eur
        return String.format("%s %s", limit?.symbol, limit?.max)
    }

    fun fetchWithdrawal(
        key: String,
        code: String
    ): Single<ResendAccountResponse> =
        repository.loadWithdrawal(
            key = key,
            code = code
        )
}
