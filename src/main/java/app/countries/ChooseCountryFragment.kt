/*
 * Shows a searchable list of countries and reports the tapped one back through the presenter. The
 * fragment builds its presenter from a Koin scope and forwards each search edit and each row click
 * to it. It then draws whatever list and loading state the presenter pushes through
 * ChooseCountryView. Whether rows show country codes is fixed by the "show_codes" argument, which
 * newInstance writes and the adapter reads.
 */
package app.countries

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.applyPaddingInsets
import app.ui.argument
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentChooseCountryBinding
import com.weldano.models.entity.Country
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module

class ChooseCountryFragment :
    BaseViewBindingFragment<FragmentChooseCountryBinding>(FragmentChooseCountryBinding::inflate),
    ChooseCountryView {
    @ProvidePresenter
    fun buildPresenter(): ChooseCountryPresenter {
        // Resolved from the fragment's Koin scope, which uses the factory declared in
        // getKoinModule.
        return getKoinScope().get()
    }

    override fun getKoinModule(): Module = module {
        // A factory makes a new presenter on each lookup and fills both constructor parameters
        // from the container.
        factory { ChooseCountryPresenter(get(), get()) }
    }

    @InjectPresenter
    lateinit var presenter: ChooseCountryPresenter

    /**
     * Read from the "show_codes" key that newInstance stores in the arguments bundle.
     */
    private val showCodes by argument<Boolean>("show_codes", null)

    /**
     * Lazy, so the argument is read only on first use in onViewCreated, after the arguments are
     * set.
     */
    private val countryAdapter by lazy {
        CountryAdapter(showCodes) { country ->
            presenter.selectCountry(country)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            ActivityConfiguration(
                isHasBackButton = true
            ), binding.toolbarBinding.toolbar
        )
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit; null text becomes an empty query, which restores the full
                // list.
                presenter.filterCountries(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        with(binding.countryList) {
            layoutManager = LinearLayoutManager(context)
            adapter = countryAdapter
            applyPaddingInsets(applyBottom = true)
        }
    }

    override fun showCountries(countries: List<Country>) {
        countryAdapter.setItems(countries)
    }

    override fun setLoading(loading: Boolean) {
        with(binding) {
            searchInput.isEnabled = !loading
            progressBar.isVisible = loading
            // Invisible rather than gone, so the list keeps its space while the progress bar
            // shows.
            countryList.isInvisible = loading
        }
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }

    companion object {
        fun newInstance(showCodes: Boolean): ChooseCountryFragment =
            ChooseCountryFragment().apply {
                arguments = bundleOf("show_codes" to showCodes)
            }
    }

    /** Moxy looks the presenter binder up by name: ChooseCountryFragment$$PresentersBinder. */
    class `$PresentersBinder` : CountriesPresenterProvider()
}
