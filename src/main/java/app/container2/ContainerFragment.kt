/*
 * Hosts a container screen that fills itself with the default step sequence, starting with the
 * tips screen, and closes through the router once its content reports ready. The router comes from
 * the Koin scope through provideRouter and must be assigned before onContentReady runs.
 */
package app.container2

import android.os.Bundle
import android.view.View
import app.auth.AppRouter
import app.base.BaseBindingFragment
import moxy.MvpView
import app.ui.addDefaultSteps
import app.ui.hideKeyboardAndClearFocus
import com.weldano.core.databinding.LayoutContainerBinding
import org.koin.android.ext.android.getKoinScope

class ContainerFragment :
    BaseBindingFragment<LayoutContainerBinding>(LayoutContainerBinding::inflate), MvpView {

    companion object {
        fun newInstance(): ContainerFragment {
            val fragment = ContainerFragment()
            return fragment
        }
    }

    lateinit var router: ContainerRouter

    fun provideRouter(): ContainerRouter = getKoinScope().get()

    override fun onContentReady() {
        view?.hideKeyboardAndClearFocus()
        router.finishContainer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Steps are added only when no child fragment exists, so children restored after
        // recreation are kept and no second tips screen is stacked on top.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.addDefaultSteps(AppRouter.openTips())
        }
    }
}
