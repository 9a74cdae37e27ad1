package app.wallet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.weldano.models.entity.Wallet
import iban.wallet.IbanWalletFragment
import ui.flow.IbanTransactionsFragment
import navigation.FragmentDestination

object WalletScreenFactory {

    private fun createWalletFragment(wallet: Wallet, factory: FragmentFactory): Fragment {
        return IbanWalletFragment.newInstance(wallet)
    }

    private fun createWalletDetailFragment(wallet: Wallet, factory: FragmentFactory): Fragment {
        return IbanTransactionsFragment.newInstance(wallet)
    }

    /**
     * The lambda captures the wallet; no fragment is built until the destination invokes its
     * factory.
     */
    fun walletScreen(currency: Wallet): FragmentDestination {
        return FragmentDestination(factory = { factory -> createWalletFragment(currency, factory) })
    }

    /**
     * Same wallet, but shown through IbanTransactionsFragment instead of IbanWalletFragment.
     */
    fun walletDetailScreen(currency: Wallet): FragmentDestination {
        return FragmentDestination(factory = { factory -> createWalletDetailFragment(currency, factory) })
    }
}
