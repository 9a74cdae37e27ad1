/*
 * Loads the profile's countries once, keeps them in memory, and pushes either the full list or a
 * search-filtered copy to the view. Loading is switched on and off around the fetch. Selecting a
 * country closes the screen and sends the choice out as a router result.
 */
package app.countries

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import logging.Logger2
import app.wallet3.AccountService
import com.weldano.models.entity.Country

class ChooseCountryPresenter constructor(
    private val profileInteractor: AccountService,
    private val router: Router
) : BasePresenter<ChooseCountryView>() {
    private var countries: List<Country> = emptyList()
    private val filteredCountries = ArrayList<Country>()
    /**
     * The fetch starts on the first view attach, and doFinally clears loading after success, error
     * or disposal. Errors are only logged, so countries stays empty.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val countries = profileInteractor.getProfileCountries()
        addLifecycleDisposable(
            countries
                .doOnSubscribe { onLoadingStarted() }
                .doFinally { hideLoading() }
                .subscribe(this::onCountriesSuccess, this::onCountriesError)
        )
    }

    private fun onLoadingStarted() {
        viewState.setLoading(true)
    }

    private fun hideLoading() {
        viewState.setLoading(false)
    }

    private fun onCountriesSuccess(countries: List<Country>) {
        this.countries = countries
        viewState.showCountries(this.countries)
    }

    private fun onCountriesError(e: Throwable) {
        Logger2.e(e)
    }

    /**
     * Keeps countries whose name or code contains the query, ignoring case; for example, "an"
     * keeps a country named "France".
     */
    fun filterCountries(query: String) {
        if (query.isEmpty()) {
            viewState.showCountries(countries)
            return
        }
        filteredCountries.clear()
        val filteredList = ArrayList<Country>()
        for (country in countries) {
            if (country.name.contains(query, true)
                || country.code.contains(query, true)
            ) {
                filteredList.add(country)
            }
        }
        filteredCountries.addAll(filteredList)
        viewState.showCountries(filteredCountries)
    }

    fun selectCountry(country: Country) {
        router.exit()
        // The result goes to whichever listener is registered on the router under this key.
        router.sendResult("countryChooseResultKey", country)
    }

    fun goBack() {
        router.exit()
    }

    /** Moxy looks the view state up by name: ChooseCountryPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : CountriesComponent()
}
