/*
 * A top-up variant of the add-card screen: it reads a crypto currency from its arguments and
 * registers a Koin module whose RedirectType carries that currency, so the shared AddCardPresenter
 * gets an add-then-buy redirect.
 */
package app.addcard

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.LazyProperty
import com.weldano.app.R
import com.weldano.models.entity.Currency
import com.weldano.ui.redirect.RedirectType
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

class TopUpCardFragment : AddCardFragment() {

    // Reads the crypto currency passed in the fragment arguments
    private val crypto: Currency.Crypto by LazyProperty { fragment: Fragment ->
        val key = "top_up_crypto_currency_key"
        // Null arguments or a missing key give null, which passes the type check but fails the
        // final cast.
        val value: Any? = fragment.arguments?.get(key)
        if (value != null && value !is Currency.Crypto) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Currency.Crypto
    }

    override fun getKoinModule(): Module {
        return module {
            // Bound to RedirectType, so the presenter's redirectType = get() resolves to this;
            // crypto is read only when the factory runs.
            factory { RedirectType.AddCardWithBuyRedirect(crypto) } bind
                RedirectType::class
            factory {
                AddCardPresenter(
                    flowRouter = get(),
                    cardInteractor = get(),
                    resourceManager = get(),
                    notifier = get(),
                    redirectType = get(),
                    profileInteractor = get(),
                    analytics = get(),
                    errorHandler = get()
                )
            }
        }
    }

    override fun getTitleResId() = R.string.top_up_with_new_card_title

    companion object {
        fun newInstance(crypto: Currency.Crypto): TopUpCardFragment = TopUpCardFragment().apply {
            // The key must match the one the lazy property reads.
            arguments = bundleOf(
                "top_up_crypto_currency_key" to crypto
            )
        }
    }
}
