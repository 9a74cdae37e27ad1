/*
 * Keeps the shown crypto balance and its fiat equivalent for one crypto currency as MVI state. On
 * start the bootstrapper sends one Update wish. The actor turns a wish into a stream of effects:
 * loading first, then one or more wallet results, or an error. The reducer folds each effect into
 * State. The actor reads the current State to skip reloading when the currency pair is unchanged,
 * so State.crypto and State.fiat also serve as the last loaded pair.
 */
package app.wallet.balance

import app.api3.QuoteStrategy
import app.manager.CurrencyResources
import app.prefs.CurrencyHolder
import app.ui.formatAmount
import app.wallet.balance.CryptoBalanceFeature.Effect.WalletLoaded
import app.wallet3.IbanWalletQueries
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.Currency
import io.reactivex.Observable as Observable2
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.subjects.PublishSubject

// Класс hold'ит в себе стейт и управление с помощью событий и реализует логику получения данных
class CryptoBalanceFeature(
    crypto: Currency.Crypto,
    walletInteractor: IbanWalletQueries,
    balanceStrategy: QuoteStrategy,
    currencyHolder: CurrencyHolder,
    converterType: ConverterType
) :
    ActorReducerFeature<CryptoBalanceFeature.Wish,
            CryptoBalanceFeature.Effect, CryptoBalanceFeature.State,
            Nothing>(
        initialState = State(),
        bootstrapper = InitialWishProvider(crypto, currencyHolder),
        actor = BalanceActor(walletInteractor, balanceStrategy, converterType),
        reducer = StateReducer()
    ) {

    /**
     * Fields are filled only from WalletLoaded; crypto and fiat hold the codes the actor compares
     * against the next Update.
     */
    data class State(
        val isLoading: Boolean = false,
        val crypto: String = "",
        val amount: String = "",
        val fiat: String = "",
        val fiatAmount: String = "",
    )

    sealed class Wish {
        data class Update(val crypto: Currency.Crypto, val fiat: Currency.Fiat) : Wish()
    }

    sealed class Effect {
        object LoadingEffect : Effect()
        data class WalletLoaded(
            val crypto: String,
            val balance: String,
            val fiat: String,
            val fiatBalance: String,
        ) : Effect()

        data class WalletLoadWithError(
            val throwable: Throwable,
        ) : Effect()
    }

    /**
     * Reads the holder's fiatCurrency once, when invoked, so a later change in the holder only
     * takes effect through another Update wish.
     */
    class InitialWishProvider(
        private val crypto: Currency.Crypto,
        private val currencyHolder: CurrencyHolder
    ) :
        () -> Observable2<Wish> {
        override fun invoke(): Observable2<Wish> =
            Observable2.just(Wish.Update(crypto, Currency.Fiat(currencyHolder.fiatCurrency)))
    }

    // Класс который хранит логику загрузки данных.
    // В нашем случае кошелек
    class BalanceActor(
        private val walletApi: IbanWalletQueries,
        private val balanceStrategy: QuoteStrategy,
        val converterType: ConverterType,

        ) : (State, Wish) -> Observable2<out Effect> {

        /**
         * Covers the same three converter types as the first branch of fiatBalance() below; for
         * them the fiat side shows an IBAN wallet's balance rather than the quoted amount.
         */
        private val isIbanConverter: Boolean = converterType is ConverterType.IbanValreNorInvoice ||
                converterType is ConverterType.IbanFiatSell || converterType is ConverterType.IbanValreNor

        private val stateSubject: PublishSubject<Unit> = PublishSubject.create()

        private object IdentityMapper : (Effect.WalletLoaded) -> Effect {
            override fun invoke(p1: Effect.WalletLoaded) = p1
        }

        private object ErrorToEffectMapper : (Throwable) -> Effect {
            override fun invoke(p1: Throwable) = Effect.WalletLoadWithError(p1)
        }


        /**
         * Example: with State crypto "BTC" and fiat "EUR", an Update for BTC/EUR returns an empty
         * stream, so not even LoadingEffect is emitted and isLoading is left unchanged; an Update
         * for BTC/USD starts a new load.
         */
        override fun invoke(
            state: State, wish: Wish
        ): Observable2<out Effect> = when (wish) {
            is Wish.Update -> {
                // Валюты не изменились — загружать заново нечего
                if (wish.crypto.code == state.crypto && wish.fiat.code == state.fiat)
                    Observable2.empty()
                else {
                    stateSubject.onNext(Unit)

                    loadWalletState(wish.crypto, wish.fiat)
                }
            }
        }

        private fun loadWalletState(
            crypto: Currency.Crypto,
            fiat: Currency.Fiat,
        ): Observable2<out Effect> {
            // Emits LoadingEffect first. On each wallet state, switchMap drops the previous inner
            // load and starts a new one, and a state without a value yields "--" placeholders. Any
            // error becomes one WalletLoadWithError and the stream then completes, so later wallet
            // state changes are ignored until another wish arrives.
            return walletApi
                .getCryptoWalletState(crypto, fiat)
                .switchMap { wallet ->
                    wallet.valueOrNull()?.let { loadWallet(it) }
                        ?: Observable2.just(
                            WalletLoaded(
                                crypto = crypto.code,
                                balance = "--",
                                fiat = fiat.code,
                                fiatBalance = "--"
                            )
                        )
                }
                .startWith(Observable2.just(Effect.LoadingEffect))
                .onErrorReturn(ErrorToEffectMapper)
        }

        /**
         * Emits a provisional WalletLoaded at once with the wallet's own fiat currency. It then
         * emits one WalletLoaded per zipped pair; zip pairs the nth quote with the nth IBAN wallet
         * list, so it emits nothing until both sources have produced a value.
         */
        private fun loadWallet(wallet: CryptoWallet):Observable2<Effect> {
            val balance = wallet.balance.formatAmount(CurrencyResources.getCurrencyInfo(wallet.crypto))
            val rate = balanceStrategy.quote(
                wallet.crypto, wallet.fiat, wallet.balance
            )
            return Observable2.zip(
                rate,
                walletApi.getAllIbanWallets(),
                { quote, wallets ->
                    fun fiatBalance(): String {
                        return when (converterType) {
                            is ConverterType.IbanFiatSell, is ConverterType.IbanValreNor, is ConverterType.IbanValreNorInvoice -> {
                                // An empty wallet list makes first() throw; the error passes out
                                // through zip and switchMap and becomes WalletLoadWithError via
                                // onErrorReturn.
                                val wallet = wallets.first()
                                wallet.balance.formatAmount(CurrencyResources.getCurrencyInfo(wallet.address))
                            }
                            else -> quote.amount.toDouble().formatAmount(
                                CurrencyResources.getCurrencyInfo(quote.currency)
                            )
                        }
                    }

                    WalletLoaded(
                        crypto = wallet.currency,
                        balance = balance,
                        // An IBAN converter shows the account's balance, in the quote's fiat.
                        fiat = if (isIbanConverter) quote.fiatCurrency else quote.currency,
                        fiatBalance = fiatBalance()
                    )
                },
            ).map(IdentityMapper).startWith(
                WalletLoaded(
                    crypto = wallet.currency,
                    balance = balance,
                    fiat = wallet.fiatCurrency,
                    fiatBalance = when {
                        // Provisional value before the quote arrives: for IBAN converters, the
                        // current IBAN wallet's balance or "0.00" when there is none; a zero
                        // crypto balance gives "0.00"; otherwise the value stays empty until zip
                        // emits.
                        isIbanConverter -> walletApi.getCurrentIbanWallet()?.let {
                            it.balance.formatAmount(
                                CurrencyResources.getCurrencyInfo(it.address)
                            )
                        } ?: "0.00"
                        wallet.balance == 0.0 -> "0.00"
                        else -> ""
                    }
                )
            )
        }
    }

    /**
     * LoadingEffect only raises isLoading and an error only clears it, so after a failed load the
     * previous balance stays shown.
     */
    class StateReducer : (State, Effect) -> State {
        override fun invoke(
            state: State, effect: Effect
        ) = when (effect) {
            is Effect.LoadingEffect -> state.copy(
                isLoading = true
            )
            is Effect.WalletLoadWithError -> state.copy(isLoading = false)
            is WalletLoaded -> state.copy(
                isLoading = false,
                crypto = effect.crypto,
                amount = effect.balance,
                fiat = effect.fiat,
                fiatAmount = effect.fiatBalance
            )
        }
    }
}
