/*
 * Shows the referral screen's inactive state, and acts as the ReferralView that a
 * ReferralPresenter drives. The presenter is built through the fragment's own Koin module. That
 * module records whether the fragment sits inside a ReferralFragment, which the presenter receives
 * as its first argument. User actions go to the presenter: pull-to-refresh reloads, the share
 * buttons invite or share the link, and back closes the flow. Callbacks from the presenter toggle
 * the content, loading indicators and footer.
 */
package app.referral2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.exchange.ReferralData
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.referral.ReferralPresenter
import app.referral.ReferralView
import app.ui.applyMarginInsets
import base.BaseViewBindingFragment
import com.weldano.core.ReferralShareView
import com.weldano.core.databinding.FragmentReferralInactiveBinding
import org.koin.android.ext.android.get
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import referral2.ReferralFragment

class ReferralInactiveFragment :
    BaseViewBindingFragment<FragmentReferralInactiveBinding>(FragmentReferralInactiveBinding::inflate),
    ReferralView {

    companion object {
        fun createFragment(): Fragment {
            return ReferralInactiveFragment()
        }
    }

    override fun getKoinModule(): Module = module {
            // The parentFragment check runs each time the flag is resolved, so the answer depends
            // on where the fragment is attached at that moment.
            factory(named("isReferralFlow")) {
                parentFragment is ReferralFragment
            }
            factory {
                ReferralPresenter(get(named("isReferralFlow")), get(), get(), get(), get(), get())
            }
        }

    /**
     * lateinit means any listener below throws if it fires before this field is assigned.
     */
    lateinit var presenter: ReferralPresenter

    override fun showReferralDetails(data: ReferralData) {
        // Making the content visible also changes how showLoading behaves from then on.
        binding.inactiveLayout.isVisible = true

        binding.shareView.bindReferralInfo(data)
    }

    override fun showLoading(loading: Boolean) {
        // Once content is visible, loading shows the pull-to-refresh spinner. Before that, it
        // shows the full progress bar. Passing false clears both.
        binding.refreshLayout.isRefreshing = loading && binding.inactiveLayout.isVisible
        binding.progressBar.isVisible = loading && !binding.inactiveLayout.isVisible
    }

    override fun showCreateButton(show: Boolean) {
        binding.footer.root.isVisible = show
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? ActivityConfigurable)?.setActivityConfiguration(ActivityConfiguration(isHasBackButton = true), binding.toolbar.toolbar)
        binding.refreshLayout.setOnRefreshListener {
            presenter.loadReferralData()
        }
        binding.shareView.setShareClickListener(object : ReferralShareView.ShareClickListener {
            override fun onFirstAction() {
                presenter.shareInviteMessage()
            }

            override fun onSecondAction() {
                presenter.shareReferralLink()
            }
        })

        binding.subtitleText.setOnClickListener {
            // Both text links open an external web page through openUrl.
            openUrl("https://help.app.example/en/articles/4137767-referral-program-questions")
        }
        binding.hintText.setOnClickListener {
            openUrl("https://app.example/legal/referral/")
        }

        // Adds the bottom system inset as margin so the content is not drawn under the navigation
        // bar.
        binding.containerLayout.applyMarginInsets(applyBottom = true)
    }

    fun providePresenter(): ReferralPresenter {
        // Resolves a fresh presenter from Koin each call, because the module declares it as a
        // factory.
        return get()
    }

    override fun onNavigateBack() {
        presenter.closeFlow()
    }

    private fun openUrl(url: String) {
        // Opens the address with ACTION_VIEW, leaving the choice of handling app to the system.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }
}
