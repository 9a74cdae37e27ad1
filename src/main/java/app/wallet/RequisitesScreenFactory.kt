/*
 * Builds Cicerone navigation screens for IBAN transactions and requisites headers. Each public
 * method captures its argument in a lambda and wraps it in either a FragmentScreen or a
 * DialogScreen. The fragment is created only when that lambda is invoked, through a private create
 * method that calls the target fragment's newInstance.
 */
package app.wallet

import com.github.terrakok.cicerone.androidx.FragmentScreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.weldano.models.entity.response.iban.IbanTransaction
import com.weldano.transactions.models.RequisitesHeaderData
import requisites.RequisitesFragment
import transactiondetails.IbanTransactionDetailsFragment
import transactiondetails.TransactionDetailsFragment
import ui.flow.RequisitesBottomSheet
import app.base.DialogScreen

object RequisitesScreenFactory {

    private fun createIbanTransactionFragment(
        transaction: IbanTransaction,
        factory: FragmentFactory
    ): Fragment {
        return TransactionDetailsFragment.newInstance(transaction)
    }

    private fun createIbanTransactionDetailFragment(
        transaction: IbanTransaction,
        factory: FragmentFactory
    ): Fragment {
        return IbanTransactionDetailsFragment.newInstance(transaction)
    }

    private fun createRequisitesHeaderFragment(
        headerData: RequisitesHeaderData,
        factory: FragmentFactory
    ): Fragment {
        return RequisitesFragment.newInstance(headerData)
    }

    private fun createRequisitesHeaderDetailFragment(
        headerData: RequisitesHeaderData,
        factory: FragmentFactory
    ): Fragment {
        return RequisitesBottomSheet.newInstance(headerData)
    }

    /**
     * The transaction stays captured in the lambda, so every fragment this screen creates receives
     * the same instance.
     */
    fun ibanTransactionScreen(transactions: IbanTransaction): FragmentScreen {
        return FragmentScreen(fragmentCreator = { factory ->
            createIbanTransactionFragment(
                transactions,
                factory
            )
        })
    }

    /**
     * Takes the same transaction as ibanTransactionScreen, but shows
     * IbanTransactionDetailsFragment through a DialogScreen instead of TransactionDetailsFragment.
     */
    fun ibanTransactionDetailScreen(transactions: IbanTransaction): DialogScreen {
        return DialogScreen(factory = { factory ->
            createIbanTransactionDetailFragment(
                transactions,
                factory
            )
        })
    }

    /**
     * Opens RequisitesFragment as a regular fragment screen for the given header data.
     */
    fun requisitesHeaderScreen(headerData: RequisitesHeaderData): FragmentScreen {
        return FragmentScreen(fragmentCreator = { factory ->
            createRequisitesHeaderFragment(
                headerData,
                factory
            )
        })
    }

    /**
     * Pairs with requisitesHeaderScreen: the same header data is shown as RequisitesBottomSheet
     * through a DialogScreen.
     */
    fun requisitesHeaderDetailScreen(headerData: RequisitesHeaderData): DialogScreen {
        return DialogScreen(factory = { factory ->
            createRequisitesHeaderDetailFragment(
                headerData,
                factory
            )
        })
    }
}
