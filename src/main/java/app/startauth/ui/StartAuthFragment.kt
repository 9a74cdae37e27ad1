/*
 * Start-of-auth screen that gets its presenter from a Koin factory and styles the host activity's
 * navigation bar and insets once the view exists. It hands off to the next screen on every resume
 * and sends back presses to the presenter.
 */
package app.startauth.ui

import android.os.Bundle
import android.view.View
import app.base.Navigable
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.applyPaddingInsets
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentStartAuthBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.dsl.module

class StartAuthFragment : BaseViewBindingFragment<FragmentStartAuthBinding>(
    inflate = FragmentStartAuthBinding::inflate,
), Navigable {

    /**
     * Must be assigned, for example from providePresenter, before onResume or onNavigateBack run;
     * otherwise access throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: StartAuthPresenter

    fun providePresenter(): StartAuthPresenter = getKoinScope().get()

    override fun getKoinModule() = module {
        // A factory, so each lookup builds a new presenter with its router and remote config taken
        // from Koin.
        factory {
            StartAuthPresenter(
                router = get(),
                firebaseRemoteConfig = get()
            )
        }
    }

    companion object {}

    override fun onResume() {
        super.onResume()
        // The next screen replaces this one, so back from it does not return here.
        presenter.openLogin()
    }

    /**
     * The host activity must implement ActivityConfigurable, or the cast below throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ActivityConfigurable).setActivityConfiguration(
            ActivityConfiguration(
                colorNavigationBar = R.color.main_bg
            )
        )
        binding.root.applyPaddingInsets(applyTop = true, applyBottom = true)
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }

}
