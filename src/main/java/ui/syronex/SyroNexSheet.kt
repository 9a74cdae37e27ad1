/*
 * Bottom sheet that hosts a flow for the header data passed in its arguments. It opens fully
 * expanded, clears the keyboard, and gives the navigator default steps built from the header
 * direction. Back navigation goes to the view model, which exits the flow router.
 */
package ui.syronex

import android.os.Bundle
import android.view.View
import app.sheet.BottomSheetContainerFragment
import app.ui.addDefaultSteps
import app.ui.argument
import app.ui.hideKeyboardAndClearFocus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.weldano.uiibanwithdraw.models.SyroNexHeaderData
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.syronex.navigation.SyroNexSheetDirections

class SyroNexSheet : BottomSheetContainerFragment() {

    companion object

    private val args: SyroNexHeaderData by argument(name = "syroNexFlowArgs")
    private val viewModel: SyroNexViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as BottomSheetDialog).behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // Without this, dragging the sheet down would stop at the collapsed height instead of
            // dismissing it.
            skipCollapsed = true
        }

        hideKeyboardAndClearFocus(binding.root)
        getNavigator().addDefaultSteps(SyroNexSheetDirections.sheetSyroNexHeader(args))
    }

    override fun onNavigateBack() {
        viewModel.close()
    }
}
