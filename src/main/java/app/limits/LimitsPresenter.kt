/*
 * Decides which crypto currencies get a limits page and whether the user is verified, then passes
 * both to LimitsPagerView. The work starts in onFirstViewAttach, which builds one data source for
 * each branch of cryptoCurrency.isAll. Each source raises the view's loading flag when subscribed
 * and clears it when finished. The subscription is tied to the presenter lifecycle, and back
 * navigation goes through the injected Router.
 */
package app.limits

import limits.LimitsPagerScreenFactory

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import app.wallet3.AccountService
import app.wallet3.IbanWalletQueries
import com.weldano.models.entity.Currency
import logging.Logger2

class LimitsPresenter(
    private val router: Router,
    private val walletInteractor: IbanWalletQueries,
    private val profileInteractor: AccountService,
    private val cryptoCurrency: Currency.Crypto
) : BasePresenter<LimitsPagerView>()  {

    public fun onBack() {
        router.exit()
    }

    /**
     * Maps the profile to its verification check; the result becomes the withDetails flag passed
     * to showCryptoCurrencies.
     */
    private fun isUserVerified() =
        profileInteractor
            .getProfile()
            .map { it.checks.isVerified() }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Either all of the user's crypto wallets or only the given currency
        val dataSource =
            if (cryptoCurrency.isAll) {
                // Turns each wallet code into a Currency.Crypto and keeps only the first emitted
                // list; firstOrError errors if the stream ends without one. For example, a
                // verified user with wallets BTC and ETH yields ([BTC, ETH], true).
                walletInteractor
                    .getCryptoWallets()
                    .map { wallets -> wallets.map { wallet -> Currency.Crypto(wallet.code) } }
                    .firstOrError()
                    .zipWith(isUserVerified()) { cryptoCurrencies, isVerified -> cryptoCurrencies to isVerified }
                    .doOnSubscribe { viewState.setLoading(isLoading = true) }
                    .doFinally { viewState.setLoading(isLoading = false) }
            } else {
                // A single given currency needs no wallet query; the result is that currency alone
                // paired with the verification flag.
                isUserVerified()
                    .map { listOf(cryptoCurrency) to it }
                    .doOnSubscribe { viewState.setLoading(isLoading = true) }
                    .doFinally { viewState.setLoading(isLoading = false) }
            }
        // Errors are only logged, and showCryptoCurrencies is not called, while doFinally still
        // clears the loading flag.
        addLifecycleDisposable(
            dataSource.subscribe(
                { viewState.showCryptoCurrencies(it.first, it.second) },
                { Logger2.d(it) }
            )
        )
    }

    /** Moxy looks the view state up by name: LimitsPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : LimitsPagerScreenFactory()
}
