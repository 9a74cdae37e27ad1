/*
 * Runs the name-change screen as a view-binding fragment whose actions all go to a
 * ChangeNamePresenter. When the view is created, it hides the keyboard, colours the app bar and
 * asks the hosting activity for a toolbar with a back button. The save button and back navigation
 * call into `presenter`, so that field must be set before either can fire.
 */
package app.changename

import android.os.Bundle
import android.view.View
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.getContextColor
import app.ui.hideKeyboardAndClearFocus
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentChangeNameBinding
import moxy.MvpView
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module

class ChangeNameFragment : BaseViewBindingFragment<FragmentChangeNameBinding>(FragmentChangeNameBinding::inflate),
    MvpView {

    /**
     * `factory` builds a new presenter on each resolution, and both constructor arguments come
     * from Koin.
     */
    override fun getKoinModule(): Module = module {
            factory { ChangeNamePresenter(get(), get()) }
        }

    /**
     * Using this before it is assigned throws UninitializedPropertyAccessException, both from
     * `onNavigateBack` and from a save click.
     */
    lateinit var presenter: ChangeNamePresenter
    override fun onNavigateBack() {
        presenter.navigateBack()
    }

    /**
     * This is read through `requireContext` on every access, so it only works while the fragment
     * is attached.
     */
    private val appBarColor: Int
        get() = requireContext().getContextColor(R.color.appbar_bg)

    fun resolvePresenter(): ChangeNamePresenter = getKoinScope().get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboardAndClearFocus()

        binding.toolbarBinding.run {
            appBar.setBackgroundColor(appBarColor)
            // Only a hosting activity that supports it gets the toolbar with a back button
            (activity as? ActivityConfigurable)?.setActivityConfiguration(
                configuration = ActivityConfiguration(isHasBackButton = true),
                toolbar = toolbar,
            )
        }

        binding.run {
            saveButton.setOnClickListener { presenter.save() }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment carries no arguments bundle.
         */
        fun create() = ChangeNameFragment()
    }
}
