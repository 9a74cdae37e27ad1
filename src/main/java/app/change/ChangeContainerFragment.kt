/*
 * Hosts a nested navigation container for a change flow. It registers a Koin module that supplies
 * a Router-backed ChangePresenter, and on first creation it seeds the child stack with the screen
 * built from the launch argument. Once content is ready, it exits through the presenter.
 */
package app.change

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import app.base.BaseBindingFragment
import app.di2.FragmentModule
import app.ui.addDefaultSteps
import app.ui.argument
import app.ui.hideKeyboardAndClearFocus
import moxy.MvpView
import com.weldano.core.databinding.LayoutContainerBinding
import com.weldano.ui.change.ChangeLaunchScreen
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module

class ChangeContainerFragment : BaseBindingFragment<LayoutContainerBinding>(LayoutContainerBinding::inflate), MvpView {

    companion object ChangeContainerFactory {
        /**
         * Stores the launch screen as a Parcelable under the same key that the launchScreen
         * property reads back.
         */
        fun create(launchScreen: ChangeLaunchScreen): ChangeContainerFragment {
            val fragment = ChangeContainerFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("launch_screen_key", launchScreen)
            }
            return fragment
        }
    }

    private val launchScreen: ChangeLaunchScreen by argument("launch_screen_key")

    lateinit var presenter: ChangePresenter

    fun providePresenter(): ChangePresenter = getKoinScope().get()

    /**
     * ChangePresenter is declared as a factory, so each providePresenter call builds a new
     * instance with its Router resolved by Koin.
     */
    override fun getKoinModule(): Module =
        FragmentModule.createModule(this, getKoinScope().get<Router>()).apply {
            factory { ChangePresenter(get()) }
        }

    override fun onContentReady() {
        // Hides the keyboard and clears focus before exiting, so the keyboard does not stay open
        // over the previous screen.
        view?.hideKeyboardAndClearFocus()

        presenter.exit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Seeds the default steps only when no child fragments exist, so a restored back stack is
        // not duplicated after recreation.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.addDefaultSteps(launchScreen.createScreen())
        }

        setHasOptionsMenu(true)
    }
}
