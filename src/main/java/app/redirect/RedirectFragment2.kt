/*
 * Hosts a redirect flow in a container fragment. Its Koin module supplies a card-bind redirect
 * presenter and a RedirectNavigator, and view creation adds the redirect screen as a child step.
 * Once content is ready, the navigator exits through the router.
 */
package app.redirect

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.base.BaseBindingFragment
import app.di2.FragmentModule
import app.ui.addDefaultSteps
import app.ui.arguments
import com.weldano.core.databinding.LayoutContainerBinding
import com.weldano.ui.redirect.CardBindRedirectPresenter
import com.weldano.ui.redirect.RedirectInfo
import moxy.MvpView
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import app.auth.AppRouter

internal class RedirectFragment2 : BaseBindingFragment<LayoutContainerBinding>(
    LayoutContainerBinding::inflate
), MvpView {

    lateinit var presenter: RedirectNavigator

    /**
     * Read with the same key that newInstance writes, so renaming either side breaks the argument
     * lookup.
     */
    private val redirectInfo: RedirectInfo by arguments("redirect_info_key")

    override fun getKoinModule(): Module = FragmentModule.createModule(this, getKoinScope().get<Router>()).apply {
        single {
            CardBindRedirectPresenter(
                get(),
                get(named("RedirectUrl")),
                get(),
                get(),
                get(),
                get(),
            )
        }
        // factory builds a new navigator each time it is resolved.
        factory { RedirectNavigator(get()) }
    }

    override fun onContentReady() {
        // The presenter field is set only here, so it must not be read before onContentReady.
        presenter = resolveNavigator()
        presenter.navigateBack()
    }

    @Suppress("WrongThread")
    fun resolveNavigator(): RedirectNavigator = getKoinScope().get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when child fragments already exist, such as after restoration, so the redirect
        // step is not added twice.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.addDefaultSteps(AppRouter.openRedirect(redirectInfo))
        }
    }

    companion object {
        fun newInstance(redirectInfo: RedirectInfo): RedirectFragment2 {
            return RedirectFragment2().apply {
                arguments = bundleOf(
                    "redirect_info_key" to redirectInfo
                )
            }
        }
    }
}
