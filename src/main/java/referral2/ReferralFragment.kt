/*
 * Container fragment for the referral flow: on first creation it opens a documents screen as its
 * child step, and once content is ready it exits through the presenter. getKoinModule registers a
 * presenter factory bound to the scope's Router, and providePresenter then resolves that
 * presenter. A menu action for the terms is also routed through the presenter.
 */
package referral2

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.auth.AppRouter
import app.base.BaseBindingFragment
import app.di2.FragmentModule
import app.ui.addDefaultSteps
import com.weldano.app.R
import com.weldano.core.databinding.LayoutContainerBinding
import moxy.MvpView
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module

class ReferralFragment :
    BaseBindingFragment<LayoutContainerBinding>(LayoutContainerBinding::inflate),
    MvpView {

    companion object {
        fun createFragment() = ReferralFragment()
    }

    /**
     * It must be assigned before onContentReady or a menu tap, since both of them call it
     * directly.
     */
    lateinit var presenter: ReferralPresenter

    fun providePresenter(): ReferralPresenter = getKoinScope().get()

    override fun getKoinModule(): Module {
        val router: Router = getKoinScope().get()
        return FragmentModule.createModule(this@ReferralFragment, router).apply {
            factory { ReferralPresenter(router = get()) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The start step is added only when there are no child fragments, so a recreated view that
        // already has restored children does not get a second copy.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.addDefaultSteps(AppRouter.openDocuments())
        }
        setHasOptionsMenu(true)
    }

    override fun onContentReady() {
        presenter.goBack()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_referral, menu)
        menu.findItem(R.id.referralHelpAction)?.setTitle(R.string.referral_terms_btn)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == R.id.referralHelpAction) {
        presenter.openTerms()
        true
    } else {
        super.onOptionsItemSelected(item)
    }
}
