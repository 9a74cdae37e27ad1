/*
 * Backs the citizenship country screen: on first attach it loads the profile's countries into the
 * view for auto-matching, and a router result listener passes a country chosen on the list screen
 * to analytics and the view. Subscriptions go through addLifecycleDisposable, so they end with the
 * presenter.
 */
package ui.citizenship

import com.github.terrakok.cicerone.Router

import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.wallet3.AccountService
import com.weldano.models.entity.Country
import logging.Logger2
import io.reactivex.rxkotlin.subscribeBy

class CountryChoosePresenter(
    private val router: Router,
    private val analytics: AnalyticsDispatcher,
    private val profileInteractor: AccountService
) : BasePresenter<CountryChooseView>() {

    override fun attachView(view: CountryChooseView?) {
        super.attachView(view)
        // Registered on every attach; the result under this key is cast to Country, so a value of
        // any other type would throw.
        router.setResultListener("countryChooseResultKey") {
            (it as Country).let { country ->
                analytics.onUserProperty(country.name, country.region, country.code)
                viewState.showSelectedCountry(country)
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.onTimeZoneChanged()
        addLifecycleDisposable(
            profileInteractor.getProfileCountries().subscribe(
                viewState::matchCountry,
                Logger2::e
            )
        )
    }

    fun showCountryList(fiatOnly: Boolean) {
        router.navigateTo(AppRouter.openCodes(fiatOnly))
    }

    fun submitCountry(countryCode: String, network: String) {
        analytics.onNetworkSelected(network)
        // The profile update starts only after the country update completes; errors from either
        // step are ignored.
        addLifecycleDisposable(
            profileInteractor.updateCountry(countryCode).subscribeBy(
                onError = { },
                onComplete = {
                    addLifecycleDisposable(
                        profileInteractor.updateProfile().subscribeBy(
                            onError = { },
                            onComplete = { },
                        )
                    )
                }
            )
        )
        // Runs at once, without waiting for the updates; only the code "us" gives canSkip false,
        // so "de" gives true.
        router.navigateTo(
            AppRouter.openOptionalSkip(canSkip = countryCode != "us")
        )
    }

    fun goBack() {
        router.exit()
    }

}
