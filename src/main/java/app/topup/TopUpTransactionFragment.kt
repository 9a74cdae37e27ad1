/*
 * Hosts a top-up flow in a bottom sheet and picks its first step from the user's verification
 * status. newInstance stores a TransactionInitialScreen in the arguments, which initialScreen
 * reads back lazily. The Koin module wires a router-based fragment module plus a MessagePresenter
 * factory.
 */
package app.topup

import topup.TopUpTransactionPresenterProvider

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.auth.AppRouter
import com.weldano.ui.transaction.topup.TransactionInitialScreen
import app.di2.FragmentModule.createModule
import app.exchange.VerificationStatus
import app.notify.MessagePresenter
import app.notify.MessageView
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.module.Module
import app.sheet.BottomSheetContainerFragment
import app.ui.LazyProperty
import app.ui.addDefaultSteps
import app.ui.hideKeyboardAndClearFocus
import app.wallet3.AccountService

class TopUpTransactionFragment : BottomSheetContainerFragment(), MessageView {

    lateinit var presenter: MessagePresenter

    // Reads the screen passed in the fragment arguments
    private val initialScreen: TransactionInitialScreen by LazyProperty { fragment: Fragment ->
        val value = fragment.arguments?.get("initial_screen")
        // A value of another type fails here with a message naming the key.
        if (value != null && value !is TransactionInitialScreen) {
            throw ClassCastException("Property initial_screen has different class type")
        }
        value as TransactionInitialScreen
    }

    private val viewModel: AccountService by inject()

    companion object {
        fun newInstance(screen: TransactionInitialScreen): TopUpTransactionFragment {
            return TopUpTransactionFragment().apply {
                // The key must match the one read by initialScreen. bundleOf throws
                // IllegalArgumentException for types a Bundle cannot hold.
                arguments = bundleOf("initial_screen" to screen)
            }
        }
    }

    override fun getKoinModules(): List<Module>
        {
            // Each call builds a new module on every access, and the factory gives a new
            // presenter on each lookup.
            val module = createModule(this, getKoinScope().get<Router>())
            module.factory { MessagePresenter(get(), get()) }
            return listOf(module)
        }

    fun providePresenter(): MessagePresenter = getKoinScope().get()

    override fun onPause() {
        // The keyboard is hidden before the sheet pauses so it doesn't stay open over the next
        // screen.
        binding.root.hideKeyboardAndClearFocus()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation, the child manager restores the existing steps, and adding defaults
        // again would stack duplicates.
        if (childFragmentManager.fragments.isEmpty()) {
            // COMPLETE opens the requested screen and INCOMPLETE opens the optional skip step. Any
            // other status opens the KYC flow, which gets the status from a second getUserLimits
            // call.
            when (viewModel.getUserLimits()) {
                VerificationStatus.COMPLETE -> getNavigator().addDefaultSteps(initialScreen.createDestination())
                VerificationStatus.INCOMPLETE -> getNavigator().addDefaultSteps(AppRouter.openOptionalSkip(false))
                else -> getNavigator().addDefaultSteps(
                    AppRouter.openKycFlow(false, viewModel.getUserLimits())
                )
            }
        }
    }

    /** Moxy looks the presenter binder up by name: TopUpTransactionFragment$$PresentersBinder. */
    class `$PresentersBinder` : TopUpTransactionPresenterProvider()
}
