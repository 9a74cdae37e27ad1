/*
 * Hosts a child navigation container: on first view creation it pushes the phone-entry screen
 * through the navigator, and once content is ready it asks its presenter to move to the portfolio
 * tab. The Koin module built in getKoinModule binds ContainerPresenter to the Router taken from
 * the surrounding scope, and providePresenter resolves that presenter from the fragment's scope.
 */
package app.kyc

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import app.auth.AppRouter
import com.weldano.core.databinding.LayoutContainerBinding
import app.di2.FragmentModule.createModule
import moxy.MvpView
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import app.base.BaseBindingFragment
import app.ui.argument
import app.ui.addDefaultSteps

class ContainerFragment : BaseBindingFragment<LayoutContainerBinding>(LayoutContainerBinding::inflate), MvpView {

    companion object {}

    lateinit var presenter: ContainerPresenter

    /**
     * Read lazily from the arguments Bundle under set_phone_key and passed on to openPhoneEntry.
     */
    private val needPhone: Boolean by argument<Boolean>("set_phone_key")

    override fun getKoinModule(): Module? {
            // createModule receives this fragment and the Router already in the scope; the factory
            // below builds a new presenter on every lookup.
            val module = createModule(this, getKoinScope().get<Router>())
            module.factory { ContainerPresenter(get()) }
            return module
        }

    fun providePresenter(): ContainerPresenter = getKoinScope().get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only open the first screen when no child fragment has been restored
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.addDefaultSteps(AppRouter.openPhoneEntry(needPhone))
        }
        setHasOptionsMenu(false)
    }

    override fun onContentReady() {
        presenter.openNextScreen()
    }

    /** Moxy looks the presenter binder up by name: ContainerFragment$$PresentersBinder. */
    class `$PresentersBinder` : KycPresenterProvider()
}
