/*
 * Loads the referral summary when the view first attaches and either shows the referral details or
 * moves on to notifications. The loaded data is kept so the share actions can build links from its
 * url.
 */
package app.referral

import app.auth.AppRouter
import app.base.BasePresenter
import app.exchange.ReferralData
import app.flow.FlowRouter
import app.contacts.ReferralDataSource
import app.ui.ErrorHandler
import app.ui.LocalizedResources
import app.wallet2.PaymentFormState
import com.weldano.app.R

class ReferralPresenter(
    private val isReferralFlow: Boolean,
    private val flowRouter: FlowRouter,
    private val referralInteractor: ReferralDataSource,
    private val userHolder: PaymentFormState,
    private val resourceManager: LocalizedResources,
    private val errorHandler: ErrorHandler
) :
    BasePresenter<ReferralView>() {

    /**
     * Stays null until a load succeeds, so both share methods do nothing before that or after a
     * failure.
     */
    private var referralData: ReferralData? = null

    fun closeFlow() {
        flowRouter.exit()
    }

    fun shareReferralLink() {
        referralData?.url?.let { link ->
            flowRouter.startFlowScreen(AppRouter.openShareLink(link))
        }
    }

    fun shareInviteMessage() {
        referralData?.url?.let { link ->
            flowRouter.startFlowScreen(
                AppRouter.openTextShare(
                    resourceManager.getString(R.string.header_invite_friend),
                    link
                )
            )
        }
    }

    fun loadReferralData() {
        addLifecycleDisposable(
            referralInteractor.getReferralSummaries()
                .doOnSubscribe {
                    viewState.showLoading(true)
                }
                .doOnSuccess {
                    viewState.showLoading(false)
                }
                .subscribe({
                    referralData = it.first
                    // Details are shown only in the referral flow and only when the second part of
                    // the result is empty. Any other case, such as a non-referral flow or a
                    // non-empty list, navigates to notifications.
                    if (isReferralFlow && it.second.isEmpty()) {
                        viewState.showReferralDetails(it.first)
                    } else {
                        flowRouter.navigateTo(AppRouter.openNotifications())
                    }
                }, {
                    // doOnSuccess does not run on error, so the spinner has to be hidden here.
                    viewState.showLoading(false)
                    errorHandler.proceed(it)
                })
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadReferralData()
        // Create-button visibility depends only on whether a card is saved, not on the referral
        // load.
        viewState.showCreateButton(userHolder.isCardSaved())
    }
}
