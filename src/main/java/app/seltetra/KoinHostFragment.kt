/*
 * Hosts a flow of child screens in a bottom sheet and supplies the Koin modules its children
 * resolve from. getKoinModules first reads the Router from the fragment's scope, then returns a
 * fragment module built with it. A second module declares the ZenteDor use case, the selected
 * crypto, a message bus and message presenters. On the first view creation, when no child
 * fragments exist yet, the navigator is seeded with default steps that start at the card offer
 * screen.
 */
package app.seltetra

import com.github.terrakok.cicerone.Router

import alert.UiMessageBus
import android.os.Bundle
import android.view.View
import app.api2.ResultFactory
import app.auth.AppRouter
import app.di2.FragmentModule
import app.notify.MessagePresenter
import app.notify.MessageView
import repository.WalletRepository
import app.sheet.BottomSheetContainerFragment
import app.ui.LocalizedResources
import app.ui.addDefaultSteps
import app.wallet2.PaymentFormState
import app.wallet3.AccountService
import app.wallet3.ZenteDorUseCase
import com.weldano.models.entity.Currency
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

class KoinHostFragment : BottomSheetContainerFragment(), MessageView {

    /**
     * Reading presenter before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: MessagePresenter

    /**
     * MessagePresenter is declared as a factory below, so each resolution builds a new instance.
     */
    fun providePresenter(): MessagePresenter = getKoinScope().get()

    companion object {
        fun create(): KoinHostFragment = KoinHostFragment()
    }

    override fun getKoinModules(): List<Module> {
        // The router has to be resolved before the modules are built, because FragmentModule takes
        // it as an argument.
        val router = getKoinScope().get<Router>()
        return listOf(
            FragmentModule.createModule(this, router),
            module {

                // As a single, the use case is built once, on its first request, and then shared
                // within this module's lifetime.
                single<ZenteDorUseCase> {
                    val walletRepository = get<WalletRepository>()
                    val resultFactory = get<ResultFactory>()
                    val localizedResources = get<LocalizedResources>()
                    // Needs a String registered under the "RedirectUrl" qualifier in a loaded
                    // module, or resolving ZenteDorUseCase fails.
                    val redirectUrl = get<String>(named("RedirectUrl"))
                    val paymentFormState = get<PaymentFormState>()

                    ZenteDorUseCase(
                        walletRepository,
                        resultFactory,
                        localizedResources,
                        redirectUrl,
                        paymentFormState
                    )
                }

                // The selected crypto is read from AccountService only once, at first resolution,
                // so later selection changes are not reflected here.
                single<Currency.Crypto> { get<AccountService>().getSelectedCrypto() } bind Currency.Crypto::class

                // One message bus is shared by every consumer that resolves it from this module.
                single<UiMessageBus> { UiMessageBus() }

                factory<MessagePresenter> {
                    // Both constructor arguments are resolved by type from the Koin graph.
                    MessagePresenter(get(), get())
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the system restores the fragment, its children come back too, so this check keeps
        // the default steps from being added twice.
        if (childFragmentManager.fragments.isEmpty()) {
            getNavigator().addDefaultSteps(
                AppRouter.openCardOffer2()
            )
        }
    }
}
