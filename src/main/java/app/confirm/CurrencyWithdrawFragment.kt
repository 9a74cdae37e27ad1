/*
 * Hosts the withdrawal flow for one crypto currency inside a sheet container and shows messages
 * through MessageView. newInstance stores the currency in the arguments, and a lazy property reads
 * it back, throwing ClassCastException if the stored value has another type. getKoinModules
 * exposes that currency and a MessagePresenter factory to the child steps. onViewCreated seeds the
 * child navigator with the wallet source step only on a first start, since restored child
 * fragments already hold the flow.
 */
package app.confirm

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.auth.AppRouter
import app.notify.MessagePresenter
import app.notify.MessageView
import app.sheet.BottomSheetContainerFragment
import app.ui.LazyProperty
import app.ui.addDefaultSteps
import app.di2.FragmentModule
import com.weldano.models.entity.Currency
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.bind

class CurrencyWithdrawFragment : BottomSheetContainerFragment(),
    MessageView {

    companion object {

        private const val KEY_CURRENCY = "currency_key"

        fun newInstance(currency: Currency.Crypto): CurrencyWithdrawFragment =
            CurrencyWithdrawFragment()
                .apply {
                    this.arguments = bundleOf(KEY_CURRENCY to currency)
                }
    }

    lateinit var presenter: MessagePresenter

    // Reads the currency from the fragment arguments and rejects values of another type
    private val currency: Currency.Crypto by LazyProperty { fragment ->
        val argumentValue = fragment.arguments?.get(KEY_CURRENCY)
        // Null passes this check, so a missing argument fails at the cast below instead.
        if (argumentValue != null && argumentValue !is Currency.Crypto) {
            throw ClassCastException("Property $KEY_CURRENCY has different class type")
        }
        argumentValue as Currency.Crypto
    }

    /**
     * Every call builds a new module list.
     */
    override fun getKoinModules(): List<Module> =
        listOf(
            FragmentModule.createModule(
                fragment = this,
                router = getKoinScope().get()
            ).apply {
                // Registered as a single, so every get of Currency.Crypto in this module yields
                // the same lazily read currency.
                single { currency } bind Currency.Crypto::class
                // A factory, so each resolution builds a new presenter.
                factory { MessagePresenter(get(), get()) }
            }
        )

    fun providePresenter(): MessagePresenter = getKoinScope().get()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the child fragment manager restores its fragments, so the first step is
        // added only when it is empty.
        if (childFragmentManager.fragments.isEmpty()) {
            getNavigator().addDefaultSteps(AppRouter.openWalletSource(currency))
        }
    }

    /** Moxy looks the presenter binder up by name: CurrencyWithdrawFragment$$PresentersBinder. */
    class `$PresentersBinder` : DialogPresenterProvider()
}
