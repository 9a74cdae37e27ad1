/*
 * Hosts the currency exchange flow for one Currency inside a container layout. newInstance stores
 * the currency in the arguments bundle, and the lazy currency property reads it back.
 * onViewCreated uses it to add the default navigation steps for AppRouter.openCurrency. The
 * injected Router is exited when onContentReady is called.
 */
package app.currency3

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.auth.AppRouter
import app.base.BaseBindingFragment
import app.di2.FragmentModule
import app.ui.LazyProperty
import app.ui.addDefaultSteps
import com.weldano.core.databinding.LayoutContainerBinding
import com.weldano.models.entity.Currency
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.module.Module

class CurrencyExchangeFragment : BaseBindingFragment<LayoutContainerBinding>(LayoutContainerBinding::inflate) {

    companion object Factory {
        private const val CRYPTO_CURRENCY_KEY = "crypto_currency_key"

        fun newInstance(currency: Currency): CurrencyExchangeFragment =
            CurrencyExchangeFragment().apply {
                // The key must match the one the currency property reads below.
                arguments = bundleOf(CRYPTO_CURRENCY_KEY to currency)
            }
    }

    // Currency passed through the fragment arguments by newInstance
    private val currency: Currency by LazyProperty { fragment: Fragment ->
        val value = fragment.arguments?.get(CRYPTO_CURRENCY_KEY)
        // A missing argument passes this check and instead fails at the cast below.
        if (value != null && value !is Currency) {
            throw ClassCastException("Property $CRYPTO_CURRENCY_KEY has different class type")
        }
        value as Currency
    }

    private val router by inject<Router>()

    /**
     * Builds this fragment's Koin module from the fragment and a Router resolved from Koin.
     */
    override fun getKoinModule(): Module = FragmentModule.createModule(this, get<Router>())

    override fun onContentReady() {
        router.exit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Child fragments restored after recreation are already present, so the default steps are
        // added only on first creation and are not stacked twice.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.addDefaultSteps(AppRouter.openCurrency(currency))
        }
    }
}
