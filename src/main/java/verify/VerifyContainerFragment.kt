/*
 * Hosts the verify flow as child screens and leaves it once the content is done. The first
 * destination comes from the VerifyLaunchScreen that newInstance stores in the arguments. Default
 * steps are pushed in onCreate, or in onViewCreated if onCreate skipped them, and only while the
 * child fragment manager is empty, so restored children are not duplicated. onContentReady hides
 * the keyboard, then asks the Koin-provided VerifyPresenter to exit.
 */
package verify

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.base.BaseBindingFragment
import org.koin.dsl.module
import app.ui.LazyProperty
import app.ui.addDefaultSteps
import app.ui.hideKeyboardAndClearFocus
import com.weldano.core.databinding.LayoutContainerBinding
import com.weldano.ui.verify.VerifyLaunchScreen
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import moxy.MvpView

class VerifyContainerFragment : BaseBindingFragment<LayoutContainerBinding>(LayoutContainerBinding::inflate),
    MvpView {
    override fun getKoinModule(): Module = module {
        factory { VerifyPresenter(get(), get()) }
    }

    // Launch screen passed in the fragment arguments
    private val launchScreenArg: VerifyLaunchScreen by LazyProperty { fragment: Fragment ->
        val value = fragment.arguments?.get("launch_screen_key")
        // A stored value of another type fails here with a message that names the key.
        if (value != null && value !is VerifyLaunchScreen) {
            throw ClassCastException("Property launch_screen_key has different class type")
        }
        value as VerifyLaunchScreen
    }

    lateinit var presenter: VerifyPresenter

    fun providePresenter(): VerifyPresenter = getKoinScope().get()

    private var defaultStepsAdded = false

    override fun onContentReady() {
        view?.hideKeyboardAndClearFocus()

        presenter.goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Children that are already present after a state restore mean the steps exist, so nothing
        // is added.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.addDefaultSteps(launchScreenArg.createDestination())
            defaultStepsAdded = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is a second chance to add the steps, skipped once onCreate has added them so the
        // same steps are not pushed twice.
        if (!defaultStepsAdded && childFragmentManager.fragments.isEmpty()) {
            navigator.addDefaultSteps(launchScreenArg.createDestination())
        }

        setHasOptionsMenu(true)
    }

    companion object Factory {
        fun newInstance(verifyLaunchScreen: VerifyLaunchScreen) = VerifyContainerFragment().apply {
            // The key must match the one launchScreenArg reads.
            arguments = bundleOf("launch_screen_key" to verifyLaunchScreen)
        }
    }
}
