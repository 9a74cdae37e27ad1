/*
 * Hosts the country-of-citizenship screen and implements the view callbacks for
 * CountryChoosePresenter, which Koin builds from the module this fragment supplies. Tapping the
 * search field asks the presenter to open the country list. A country chosen there, or one matched
 * from the SIM or network region against the profile's countries, fills the field, enables
 * Continue and stores its code. Continue then passes that code and the field's text to the
 * presenter's submit.
 */
package ui.citizenship

import com.github.terrakok.cicerone.Router

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import app.analytics.AnalyticsDispatcher
import app.ui.applyPaddingInsets
import app.ui.hideKeyboardAndClearFocus
import app.wallet3.AccountService
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentCountryOfCitizenshipBinding
import com.weldano.models.entity.Country
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module
import java.util.Locale

/**
 * Screen for choosing the country of citizenship.
 */
class CountryOfCitizenshipFragment : BaseViewBindingFragment<FragmentCountryOfCitizenshipBinding>(
    FragmentCountryOfCitizenshipBinding::inflate
), CountryChooseView {

    companion object Factory {
        fun create(): CountryOfCitizenshipFragment {
            return CountryOfCitizenshipFragment()
        }
    }

    /**
     * Returns a lowercase two-letter code and prefers the SIM's country over the network's, so SIM
     * "DE" yields "de". Returns null when neither qualifies, and the default locale's language tag
     * if the telephony lookup throws.
     */
    private fun detectCountryCode(): String? {
        return try {
            val tm = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountryIso = tm.simCountryIso
            // SIM country code is available only if the SIM is present
            if (simCountryIso != null && simCountryIso.length == 2) {
                simCountryIso.lowercase(Locale.US)
            } else if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                // Skip the network country code on CDMA phones
                val networkCountryIso = tm.networkCountryIso
                if (networkCountryIso != null && networkCountryIso.length == 2) {
                    networkCountryIso.lowercase(Locale.US)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // Fallback to the device locale tag if the telephony lookup fails
            Locale.getDefault().toLanguageTag()
        }
    }

    private fun openCountryPicker() {
        presenter.showCountryList(false)
    }

    private var selectedCountryCode: String? = null

    /**
     * With factory, Koin creates a new presenter on each lookup instead of reusing one.
     */
    override fun getKoinModule(): Module = module {
        factory {
            CountryChoosePresenter(
                get<Router>(),
                get<AnalyticsDispatcher>(),
                get<AccountService>()
            )
        }
    }

    fun providePresenter(): CountryChoosePresenter = getKoinScope().get()

    override fun showSelectedCountry(country: Country) {
        binding.searchInput.setText(country.name)
        binding.continueButton.isEnabled = true
        // Continue submits this stored code; it stays null until a country has been shown.
        selectedCountryCode = country.code
    }

    /**
     * Only the list side is lowercased here, because detectCountryCode already returns lowercase.
     * With no detected code or no match, the field is left unchanged.
     */
    override fun matchCountry(list: List<Country>) {
        val countryCode = detectCountryCode()
        if (countryCode == null) return
        val selected = list.firstOrNull {
            it.code.lowercase(Locale.US) == countryCode
        }
        if (selected != null) {
            showSelectedCountry(selected)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: android.os.Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // country picker
        binding.searchInput.setOnClickListener {
            openCountryPicker()
        }
        // Continue does nothing until a code is stored; the field's current text is passed as the
        // network argument.
        binding.continueButton.setOnClickListener {
            selectedCountryCode?.also { code ->
                presenter.submitCountry(code, binding.searchInput.text.toString())
            }
        }
        view.hideKeyboardAndClearFocus()
        view.applyPaddingInsets(applyBottom = true)
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }

    lateinit var presenter: CountryChoosePresenter
}
