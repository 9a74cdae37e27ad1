/*
 * Shows the requisites flow in a bottom sheet. newInstance stores RequisitesHeaderData in the
 * arguments, and getKoinModules registers a factory for RequisitesViewModel that is built on a
 * FlowRouter. onViewCreated expands the sheet and adds the header screen as the navigator's first
 * steps. Back navigation closes the flow through the view model.
 */
package ui.flow

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.di2.FragmentModule.createModule
import app.flow.FlowRouter
import app.sheet.BottomSheetContainerFragment
import app.ui.LazyProperty
import app.ui.addDefaultSteps
import app.ui.hideKeyboardAndClearFocus
import app.wallet.RequisitesScreenFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.weldano.transactions.models.RequisitesHeaderData
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module

class RequisitesBottomSheet : BottomSheetContainerFragment() {
    private val viewModel by viewModel<RequisitesViewModel>()

    // Header data passed through the fragment arguments
    private val args: RequisitesHeaderData by LazyProperty { fragment: Fragment ->
        val key = "requisitesFlowArgs"
        val value = fragment.arguments?.get(key)
        // A value of the wrong type throws a ClassCastException. A missing argument fails at the
        // non-null cast instead.
        if (value != null && value !is RequisitesHeaderData) {
            throw ClassCastException("Property $key has different class type")
        }
        value as RequisitesHeaderData
    }

    override fun getKoinModules(): List<Module>? {
        // The scope's Router goes into createModule. The factory then builds a new
        // RequisitesViewModel on each request, with a FlowRouter resolved by get().
        val router = getKoinScope().get<Router>()
        val module = createModule(this, router)
        module.factory {
            val router: FlowRouter = get()
            RequisitesViewModel(router)
        }
        return listOf(module)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as BottomSheetDialog).behavior.apply {
            // The sheet opens fully expanded and skips the collapsed state, so dragging it down
            // hides it instead of stopping halfway.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        binding.root.hideKeyboardAndClearFocus()
        getNavigator().addDefaultSteps(RequisitesScreenFactory.requisitesHeaderScreen(args))
    }

    override fun onNavigateBack() {
        viewModel.close()
    }

    companion object RequisitesFactory {
        fun newInstance(headerData: RequisitesHeaderData) = RequisitesBottomSheet().apply {
            arguments = bundleOf("requisitesFlowArgs" to headerData)
        }
    }
}
