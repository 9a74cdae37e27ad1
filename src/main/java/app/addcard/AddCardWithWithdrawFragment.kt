/*
 * Adds a card as part of a withdrawal. It takes a crypto currency from its fragment arguments and
 * registers, in its own Koin module, a withdraw redirect type built from that currency along with
 * an AddCardPresenter.
 */
package app.addcard

import androidx.core.os.bundleOf
import app.ui.argument
import com.weldano.app.R
import com.weldano.models.entity.Currency
import com.weldano.ui.redirect.RedirectType
import org.koin.dsl.bind
import org.koin.dsl.module

class AddCardWithWithdrawFragment : AddCardFragment() {

    private val crypto: Currency.Crypto by argument(KEY_CRYPTO)

    override fun getKoinModule() = module {
        factory { RedirectType.AddCardWithWithdraw(crypto) } bind RedirectType::class
        factory { AddCardPresenter(get(), get(), get(), get(), get(), get(), get(), get()) }
    }

    override fun getTitleResId() = R.string.send_to_new_card_title

    companion object {

        private const val KEY_CRYPTO = "withdraw_crypto_currency"

        /**
         * Stores the currency under the same key the crypto property reads, so the fragment should
         * be created here rather than through its bare constructor.
         */
        fun newInstance(crypto: Currency.Crypto) = AddCardWithWithdrawFragment().apply {
            arguments = bundleOf(KEY_CRYPTO to crypto)
        }
    }
}
