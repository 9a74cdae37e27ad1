/*
 * Shows a bottom sheet for one IBAN transaction received through the arguments bundle, and hands
 * back navigation to a view model that exits the router flow. Create it with newInstance so the
 * argument is set before onViewCreated reads it.
 */
package transactiondetails

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.weldano.models.entity.response.iban.IbanTransaction
import app.di2.FragmentModule
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import app.sheet.BottomSheetContainerFragment
import app.ui.addDefaultSteps
import app.ui.argument
import app.wallet.RequisitesScreenFactory

class IbanTransactionDetailsFragment : BottomSheetContainerFragment() {
    private val transaction by argument<IbanTransaction>(ARG_IBAN_TRANSACTION_DETAILS)

    /**
     * The factory added in getKoinModules builds this view model with a router fetched by get().
     */
    private val viewModel by viewModel<IbanDetailsViewModel>()

    // Built on each request: a module bound to this fragment that provides its view model
    override fun getKoinModules(): List<Module> =
        listOf(
            FragmentModule.createModule(
                this, getKoinScope().get()
            ).apply { factory { IbanDetailsViewModel(get()) } }
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds the sheet's navigator with the transaction screen once the view exists.
        getNavigator().addDefaultSteps(RequisitesScreenFactory.ibanTransactionScreen(transaction))
    }

    override fun onNavigateBack() {
        viewModel.navigateBack()
    }

    companion object {
        fun newInstance(transaction: IbanTransaction) = IbanTransactionDetailsFragment().apply {
            arguments = bundleOf(ARG_IBAN_TRANSACTION_DETAILS to transaction)
        }

        /**
         * Both newInstance and the argument delegate read this key, so they must stay in step.
         */
        private const val ARG_IBAN_TRANSACTION_DETAILS = "iban_transactions_details_key"
    }
}
