/*
 * Builds Cicerone FragmentScreens for a wallet: walletScreen leads to IbanWalletFragment and
 * walletDetailScreen leads to IbanTransactionsFragment. Both keep the Wallet captured in a lambda,
 * so the fragment is built only when the navigator asks the screen for it.
 */
package app.wallet

import com.github.terrakok.cicerone.androidx.FragmentScreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.weldano.models.entity.Wallet
import iban.wallet.IbanWalletFragment
import ui.flow.IbanTransactionsFragment

object WalletScreenFactory {

    private fun createWalletFragment(wallet: Wallet, factory: FragmentFactory): Fragment {
        return IbanWalletFragment.newInstance(wallet)
    }

    private fun createWalletDetailFragment(wallet: Wallet, factory: FragmentFactory): Fragment {
        return IbanTransactionsFragment.newInstance(wallet)
    }

    fun walletScreen(currency: Wallet): FragmentScreen {
        return FragmentScreen(fragmentCreator = { factory -> createWalletFragment(currency, factory) })
    }

    fun walletDetailScreen(currency: Wallet): FragmentScreen {
        return FragmentScreen(fragmentCreator = { factory -> createWalletDetailFragment(currency, factory) })
    }
}
