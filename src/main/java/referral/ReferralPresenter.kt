/*
 * Loads the referral summary, turns it into list rows for ReferralView, and turns row actions into
 * FlowRouter navigation. loadReferrals runs on the first view attach and again on every refresh.
 * It reports RUNNING on subscribe and SUCCESS when the stream ends, whether it succeeded or
 * failed. Errors go to errorHandler. Every header row shares one listener whose callbacks open
 * feedback, a share link or a text share.
 */
package referral

import com.xwray.groupie.Group as ListItem
import app.api2.NetworkState
import app.auth.AppRouter
import app.base.BasePresenter
import app.contacts.ReferralDataSource
import app.exchange.ReferralData
import app.flow.FlowRouter
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import com.weldano.app.R
import com.weldano.models.entity.ReferralMonth
import items.HeaderSettingsItem
import referral.items.ReferralHeaderItem
import referral.items.ReferralMonthItem

class ReferralPresenter(
        private val flowRouter: FlowRouter,
        private val referralInteractor: ReferralDataSource,
        private val resourceManager: LocalizedResources,
        private val errorHandler: LoginPresenter
) : BasePresenter<ReferralView>() {

    /**
     * Created once and reused by each header row built across reloads, so the callbacks always
     * route through this presenter's router.
     */
    private val actions by lazy {
        object : ReferralHeaderItem.ShareListener {
            override fun onShare() {
                flowRouter.navigateTo(AppRouter.openFeedback())
            }

            override fun onPrimaryAction(data: ReferralData) {
                flowRouter.startFlowScreen(AppRouter.openShareLink(data.url))
            }

            override fun onSecondaryAction(data: ReferralData) {
                flowRouter.startFlowScreen(
                        AppRouter.openTextShare(
                                resourceManager.getString(R.string.header_invite_friend),
                                data.url
                        )
                )
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadReferrals()
    }

    fun goBack() {
        flowRouter.exit()
    }

    fun openMonth(month: ReferralMonth) {
        flowRouter.navigateTo(AppRouter.openReferralMonth(month))
    }

    fun loadReferrals() {
        // Each call registers a new subscription with addLifecycleDisposable; doFinally reports
        // SUCCESS on error too, so the spinner always clears.
        addLifecycleDisposable(referralInteractor.getReferralSummaries()
                .doOnSubscribe { viewState.showLoadState(NetworkState.running()) }
                .doFinally { viewState.showLoadState(NetworkState.success()) }
                .map { (data, months) ->
                    mutableListOf<ListItem>().apply {
                        // The header row comes first in every result, even when there are no
                        // months.
                        add(ReferralHeaderItem(referralData = data, shareClickListener = actions))
                        // Two months give four rows (header, title, two month rows); no months
                        // give only the header.
                        if (months.isNotEmpty()) {
                            add(HeaderSettingsItem(R.string.referral_last_months_title))
                            // Adds one clickable row per month, in the order the data source
                            // returned them.
                            addAll(months.map(::ReferralMonthItem))
                        }
                    }
                }
                .subscribe(
                        { viewState.showItems(it) },
                        { errorHandler.proceed(it) }
                )
        )
    }
}
