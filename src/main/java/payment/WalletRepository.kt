/*
 * A set of small function objects nested in WalletRepository, each implementing a Kotlin function
 * type so an instance can be passed wherever a lambda of that shape is expected. Most unwrap the
 * data of an ApiResponse, either forcing it with !! or falling back to an empty list, an empty map
 * or a default-constructed object. Fee data flows from EstimatedFeeMapper, which turns a
 * FeeResponse into EstimatedFee items, into FeeSlotsBuilder, which packs them into a
 * WithdrawFeeEstimate. The only shared state is the outer errorHandler and userHolder, which
 * ErrorLogger and InitialSizeLogger reach through the repository instance they are constructed
 * with.
 */
package payment

import app.base.Empty
import app.base.Failure
import app.base.Loading
import app.base.Ready
import app.base.Resource
import app.base.Success
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.Currency
import com.weldano.models.entity.EstimateFeeTime
import com.weldano.models.entity.EstimatedFee
import com.weldano.models.entity.IBANWallet
import com.weldano.models.entity.Transaction
import com.weldano.models.entity.response.WalletResponse
import com.unstoppabledomains.resolution.Resolution
import app.ui.ErrorHandler
import app.exchange.ApiResponse
import app.exchange.Rate2
import app.exchange.TransactionStatusResponse
import app.exchange.WalletAddress
import app.exchange.WithdrawFeeEstimate
import app.exchange.WithdrawLimit
import responses.ConvertResponse
import responses.FeeResponse
import java.util.Collections
import io.reactivex.Single
import io.reactivex.SingleSource
import app.wallet2.PaymentFormState
import logging.Logger2
import app.entity.response.TxPair
import app.entity.response.TxSide

/**
 * Nested classes here are not inner classes, so they have no implicit outer instance; any of them
 * that needs errorHandler or userHolder must be given this repository explicitly.
 */
class WalletRepository(private val errorHandler: ErrorHandler, private val userHolder: PaymentFormState) {

    /**
     * Forwards every throwable unchanged to the repository's error handler and returns Unit, which
     * fits consumer-style error callbacks.
     */
    class ErrorLogger(private val repo: WalletRepository) : (Throwable) -> Unit {

        override fun invoke(error: Throwable) {
            repo.errorHandler.proceed(error)
        }
    }

    /**
     * Keeps the Resource state kind and converts only the payload with the given fiat; Ready and
     * Failure may hold null data, which stays null, and Failure keeps its original error.
     */
    class WalletCurrencyMapper(private val fiat: Currency.Fiat) : (Resource<WalletResponse>) -> Resource<CryptoWallet> {

        override fun invoke(resource: Resource<WalletResponse>): Resource<CryptoWallet> = when (resource) {
            is Loading -> Loading()
            is Empty -> Empty()
            is Ready -> Ready(resource.data()?.toCryptoWallet(fiat))
            is Failure -> Failure(resource.data()?.toCryptoWallet(fiat), resource.error())
            is Success -> Success(resource.data().toCryptoWallet(fiat))
        }
    }

    /**
     * Requires non-null data; a null payload makes invoke throw NullPointerException instead of
     * producing a Single.
     */
    object ExchangeRateTransformer : (ApiResponse<TransactionStatusResponse>) -> SingleSource<out TransactionStatusResponse> {
        override fun invoke(response: ApiResponse<TransactionStatusResponse>): SingleSource<out TransactionStatusResponse> =
            Single.just(response.data!!)
    }

    /**
     * Ignores which error occurred and always answers with the list supplied at construction.
     */
    class EmptyCryptoFallback(private val wallets: List<CryptoWallet>) : (Throwable) -> List<CryptoWallet> {

        override fun invoke(error: Throwable): List<CryptoWallet> = wallets
    }

    /**
     * A response without data yields an empty list, so callers never see null.
     */
    object TransactionListDefaulter : (ApiResponse<List<Transaction>>) -> List<Transaction> {

        override fun invoke(response: ApiResponse<List<Transaction>>): List<Transaction> =
            response.data ?: Collections.emptyList()
    }

    /**
     * Produces no output of its own; it only logs and updates the loading flag on userHolder.
     */
    class InitialSizeLogger(private val currency: Currency, private val offset: Int, private val repo: WalletRepository) : (List<Transaction>) -> Unit {

        override fun invoke(transactions: List<Transaction>) {
            logInitialSize(transactions)
        }

        private fun logInitialSize(transactions: List<Transaction>) {
            val crypto = currency as? Currency.Crypto
            crypto?.let {
                // Acts only for the first page (offset 0) of an enabled crypto currency; fiat or
                // any other Currency subtype does nothing. For example, 5 transactions log
                // "Initial data size = 5" and set loading to true, while an empty page sets it to
                // false.
                if (it.isEnabled && offset == 0) {
                    Logger2.log("Initial data size = ${transactions.size}")
                    repo.userHolder.setLoading(transactions.isNotEmpty())
                }
            }
        }
    }

    /**
     * The first argument becomes from and the second becomes to; swapping them reverses the pair's
     * direction.
     */
    object FeeSlotsPairFactory : (TxSide, TxSide) -> FeeSlotsPairFactory.FeeSlotsPair {

        override fun invoke(txFrom: TxSide, txTo: TxSide): FeeSlotsPair =
            FeeSlotsPair(txFrom, txTo)

        class FeeSlotsPair(private val first: TxSide, private val second: TxSide) : TxPair {

            override val from: TxSide get() = first

            override val to: TxSide get() = second
        }
    }

    /**
     * Keeps the order of the response's fee slots and returns an empty list when the response has
     * no data.
     */
    object EstimatedFeeMapper : (ApiResponse<FeeResponse>) -> List<EstimatedFee> {

        override fun invoke(rsp: ApiResponse<FeeResponse>): List<EstimatedFee> {
            val slots = rsp.data?.fees() ?: return emptyList()
            return slots
                .map {
                    val time = it.time()
                    val min = time?.min()
                    val max = time?.max()
                    // Builds the time window from whichever bounds exist. For example, min=2 and
                    // max=5 give EstimateFeeTime(2, 5), only max=5 fills just the max argument,
                    // and with neither bound the time is null.
                    val timeModel = when {
                        min != null && max != null -> EstimateFeeTime(min, max)
                        min != null -> EstimateFeeTime(min)
                        max != null -> EstimateFeeTime(max=max)
                        else -> null
                    }
                    // speed names map to slot indices, anything else is 3
                    EstimatedFee(it.id(), rsp.data.crypto(), rsp.data.fiat(), when(it.speed()) {
                        "slow" -> 0
                        "medium" -> 1
                        "fast" -> 2
                        else -> 3
                    }, it.fee(), !it.isPaid, timeModel, it.fiatAmount())
                }
        }
    }

    /**
     * Slots are filled by list position, not by the speed index, so input order decides which fee
     * lands where.
     */
    object FeeSlotsBuilder : (List<EstimatedFee>) -> WithdrawFeeEstimate {

        override fun invoke(fees: List<EstimatedFee>): WithdrawFeeEstimate {
            if(fees.isEmpty()) return WithdrawFeeEstimate()

            // With two fees the third slot is null; fees past the third are dropped.
            return WithdrawFeeEstimate(fees.getOrNull(0), fees.getOrNull(1), fees.getOrNull(2))
        }
    }

    /**
     * Behaves like ExchangeRateTransformer and likewise throws NullPointerException on null data.
     */
    object ExchangeRateTransformerAlt : (ApiResponse<TransactionStatusResponse>) -> SingleSource<out TransactionStatusResponse> {
        override fun invoke(response: ApiResponse<TransactionStatusResponse>): SingleSource<out TransactionStatusResponse> =
            Single.just(response.data!!)
    }

    /**
     * Builds the same from/to pairing as FeeSlotsPairFactory, using argument order in the same
     * way.
     */
    object FeeSlotsPairFactoryAlt : (TxSide, TxSide) -> FeeSlotsPairFactoryAlt.FeeSlotsPairAlt {

        override fun invoke(txFrom: TxSide, txTo: TxSide): FeeSlotsPairAlt =
            FeeSlotsPairAlt(txFrom, txTo)

        class FeeSlotsPairAlt(private val first: TxSide, private val second: TxSide) : TxPair {

            override val from: TxSide get() = first

            override val to: TxSide get() = second
        }
    }

    /**
     * A missing payload becomes a default-constructed WalletAddress rather than null.
     */
    object FeeDefaulter : (ApiResponse<WalletAddress>) -> WalletAddress {

        override fun invoke(response: ApiResponse<WalletAddress>): WalletAddress = response.data ?: WalletAddress()
    }

    /**
     * Returns the payload as is and throws NullPointerException when it is null.
     */
    object ObjectIdentity : (ApiResponse<ConvertResponse>) -> ConvertResponse {

        override fun invoke(rsp: ApiResponse<ConvertResponse>): ConvertResponse {
            return rsp.data!!
        }
    }

    /**
     * Returns the same list object, only typed as MutableIterable, so later changes to either are
     * visible through both.
     */
    object WalletPairsToIterable : (MutableList<Pair<String, WalletResponse>>) -> MutableIterable<Pair<String, WalletResponse>> {

        override fun invoke(map: MutableList<Pair<String, WalletResponse>>): MutableIterable<Pair<String, WalletResponse>> = map
    }

    /**
     * Drops the string key and converts the response without a fiat argument, unlike
     * WalletCurrencyMapper.
     */
    object WalletResponseToCrypto : (Pair<String, WalletResponse>) -> CryptoWallet {

        override fun invoke(pair: Pair<String, WalletResponse>): CryptoWallet = pair.second.toCryptoWallet()
    }

    object ExchangeRateTransformerB : (ApiResponse<TransactionStatusResponse>) -> SingleSource<out TransactionStatusResponse> {
        override fun invoke(response: ApiResponse<TransactionStatusResponse>): SingleSource<out TransactionStatusResponse> =
            Single.just(response.data!!)
    }

    object ExchangeRateTransformerC : (ApiResponse<TransactionStatusResponse>) -> SingleSource<out TransactionStatusResponse> {
        override fun invoke(response: ApiResponse<TransactionStatusResponse>): SingleSource<out TransactionStatusResponse> =
            Single.just(response.data!!)
    }

    /**
     * Unwraps the IBAN wallet and throws NullPointerException when the data is null.
     */
    object IbanWalletIdentity : (ApiResponse<IBANWallet>) -> IBANWallet {

        override fun invoke(transaction: ApiResponse<IBANWallet>): IBANWallet {
            return transaction.data!!
        }
    }

    /**
     * Returns the list supplied at construction for any error.
     */
    class EmptyIbanFallback(private val wallets: List<IBANWallet>) : (Throwable) -> List<IBANWallet> {

        override fun invoke(error: Throwable): List<IBANWallet> = wallets
    }

    /**
     * Each limits selector picks one outer key from the nested map; missing data or a missing key
     * yields a fresh empty HashMap.
     */
    object TransactionLimitsSelector : (ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>) -> HashMap<String, WithdrawLimit> {

        override fun invoke(response: ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>): HashMap<String, WithdrawLimit> {
            return response.data?.get("transactions_limits") ?: hashMapOf()
        }
    }

    object BuyLimitsSelector : (ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>) -> HashMap<String, WithdrawLimit> {

        override fun invoke(response: ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>): HashMap<String, WithdrawLimit> {
            return response.data?.get("buy") ?: hashMapOf()
        }
    }

    object SellLimitsSelector : (ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>) -> HashMap<String, WithdrawLimit> {

        override fun invoke(response: ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>): HashMap<String, WithdrawLimit> {
            return response.data?.get("sell") ?: hashMapOf()
        }
    }

    object WithdrawLimitsSelector : (ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>) -> HashMap<String, WithdrawLimit> {

        override fun invoke(response: ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>): HashMap<String, WithdrawLimit> {
            return response.data?.get("withdraw") ?: hashMapOf()
        }
    }

    /**
     * Hands back the response's own map without copying and throws when the data is null.
     */
    object WalletResponseMapIdentity : (ApiResponse<HashMap<String, WalletResponse>>) -> HashMap<String, WalletResponse> {

        override fun invoke(response: ApiResponse<HashMap<String, WalletResponse>>): HashMap<String, WalletResponse> = response.data!!
    }

    /**
     * Creates a new Resolution on every call; nothing is cached between calls.
     */
    object ResolutionFactory : () -> Resolution {

        override fun invoke(): Resolution {
            return Resolution()
        }
    }

    /**
     * Unwraps the rate payload and throws NullPointerException when it is absent.
     */
    object ResultIdentity : (ApiResponse<Rate2>) -> Rate2 {

        override fun invoke(rsp: ApiResponse<Rate2>): Rate2 {
            return rsp.data!!
        }
    }
}
