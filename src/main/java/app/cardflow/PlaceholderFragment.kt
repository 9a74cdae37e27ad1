/*
 * A bottom sheet sized to its content that opens the FAQ screen as its first step; its Koin module
 * is built from FragmentModule with a dependency taken from the fragment's own Koin scope.
 */
package app.cardflow

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import app.auth.AppRouter
import app.sheet.BottomSheetContainerFragment
import app.ui.addDefaultSteps
import app.di2.FragmentModule
import org.koin.core.module.Module
import org.koin.android.ext.android.getKoinScope

class PlaceholderFragment : BottomSheetContainerFragment() {

    override fun getKoinModules(): List<Module> {
        return listOf(
            FragmentModule.createModule(this, getKoinScope().get())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored child fragments already exist after recreation, so the FAQ step is added only
        // on a fresh start.
        if (childFragmentManager.fragments.isEmpty()) {
            getNavigator().addDefaultSteps(AppRouter.openFaq())
        }
    }

    override val fixedHeight = WRAP_CONTENT

    override fun onNavigateBack() {
    }

    companion object {
        fun create(): PlaceholderFragment {
            return PlaceholderFragment()
        }
    }
}
