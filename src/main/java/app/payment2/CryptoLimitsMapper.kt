package app.payment2

import app.exchange.ApiResponse
import app.exchange.OperationType
import app.exchange.RankedLimit
import app.exchange.WithdrawLimit
import repository.WalletRepository
import com.weldano.models.entity.Currency
import timber.log.Timber

/**
 * Maps the API limits response to the limits list of the crypto and its fiat.
 *
 * Build logic:
 * 1. First set the limits relative to the crypto.
 * 2. Then — for the fiat, if it is not null.
 */
class CryptoLimitsMapper(
    private val crypto: Currency.Crypto,
    private val fiat: Currency.Fiat?,
    private val repository: WalletRepository
) : Function1<ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>, List<RankedLimit>> {

    /**
     * Order is fixed: crypto buy, withdraw, sell, then fiat buy and sell. Fiat never gets a
     * withdraw entry. A null data map or a missing code key skips that entry, so an empty list is
     * possible.
     */
    override fun invoke(response: ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>): List<RankedLimit> {
        val cryptoCode = crypto.code
        val fiatCode = fiat?.code

        val result = ArrayList<RankedLimit>()

        // Block 1: crypto limits
        response.data?.get("buy")?.get(cryptoCode)?.let {
            result += repository.buildLimitsFor(cryptoCode, OperationType.BUY, it)
        }
        response.data?.get("withdraw")?.get(cryptoCode)?.let {
            result += repository.buildLimitsFor(cryptoCode, OperationType.WITHDRAW, it)
        }
        response.data?.get("sell")?.get(cryptoCode)?.let {
            result += repository.buildLimitsFor(cryptoCode, OperationType.SELL, it)
        }
        Timber.tag("WalletRepository").i("Crypto limit list size = ${result.size}")

        // If the fiat is not specified, return the crypto limits as is
        if (fiatCode == null) return result.toList()

        // Block 2: append the fiat limits to the same list
        response.data?.get("buy")?.get(fiatCode)?.let {
            result += repository.buildLimitsFor(fiatCode, OperationType.BUY, it)
        }
        response.data?.get("sell")?.get(fiatCode)?.let {
            result += repository.buildLimitsFor(fiatCode, OperationType.SELL, it)
        }
        Timber.tag("WalletRepository").i("Crypto with fiat limit list size = ${result.size}")

        // Returns a read-only copy so the working ArrayList never leaves this method.
        return result.toList()
    }
}
