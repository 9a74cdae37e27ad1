/*
 * Hosts a wallet screen inside a container layout. newInstance stores a Wallet in the arguments,
 * walletArgs reads it lazily, and onViewCreated hands it to the navigator's first steps. Both back
 * navigation and onContentReady report dismissal through the view model.
 */
package ui.flow

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.base.BaseBindingFragment
import app.ui.LazyProperty
import app.ui.addDefaultSteps
import app.wallet.WalletScreenFactory
import com.weldano.core.databinding.LayoutContainerBinding
import com.weldano.models.entity.Wallet
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class IbanTransactionsFragment : BaseBindingFragment<LayoutContainerBinding>(LayoutContainerBinding::inflate) {

    private val viewModel by viewModel<IbanTransactionsViewModel>()

    // Wallet passed through the fragment arguments
    private val walletArgs: Wallet by LazyProperty { fragment: Fragment ->
        val key = "iban_transactions_list_flow_key"
        val value = fragment.arguments?.get(key)
        // A value of another type fails here with a ClassCastException that names the key. A
        // missing argument fails at the cast below instead, because Wallet is non-nullable.
        if (value != null && value !is Wallet) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Wallet
    }

    override fun onContentReady() {
        viewModel.goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigator.addDefaultSteps(WalletScreenFactory.walletScreen(currency = walletArgs))
    }

    override fun onNavigateBack() {
        viewModel.goBack()
    }

    companion object IbanTransactionsFactory {
        fun newInstance(currency: Wallet) = IbanTransactionsFragment().apply {
            // This key must match the one read by walletArgs.
            arguments = bundleOf("iban_transactions_list_flow_key" to currency)
        }
    }
}
