/*
 * Hosts a bottom sheet whose child navigation opens the wallet screen for a given address, passed
 * in through the fragment arguments.
 */
package wallet

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.auth.AppRouter
import app.di2.FragmentModule
import app.sheet.BottomSheetContainerFragment
import app.ui.addDefaultSteps
import app.ui.argument
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module

class WalletAddressFragment : BottomSheetContainerFragment() {

    /**
     * Read from the arguments bundle that newInstance fills under ARG_ADDRESS.
     */
    private val address: String by argument(ARG_ADDRESS)
    
    companion object {

        private const val ARG_ADDRESS = "wallet_address_key"

        fun newInstance(address: String): WalletAddressFragment {
            return WalletAddressFragment().apply {
                arguments = bundleOf(ARG_ADDRESS to address)
            }
        }
    }

    override fun getKoinModules(): List<Module>? {
        // The child navigation module is built with the Router taken from this fragment's Koin
        // scope.
        val module = FragmentModule.createModule(this, getKoinScope().get<Router>())
        return listOf(module)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the restored child fragments are already present, so the default steps
        // are added only on a fresh start and are not pushed twice.
        if (childFragmentManager.fragments.isEmpty()) {
            getNavigator().addDefaultSteps(AppRouter.openWallet(address))
        }
    }
}
