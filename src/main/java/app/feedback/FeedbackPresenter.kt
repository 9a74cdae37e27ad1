/*
 * Drives feedback submission and cancellation through FeedbackService using reactive subscriptions
 * tied to the presenter lifecycle. It records analytics events and moves FlowRouter according to
 * the outcome.
 */
package app.feedback

import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.base.BaseView
import app.errors.BackNavigationCommand
import app.flow.FlowRouter
import logging.Logger2
import app.payment2.RatingManager
import app.wallet3.FeedbackService

class FeedbackPresenter(
    private val flowRouter: FlowRouter,
    private val feedbackInteractor: FeedbackService,
    private val analyticsManager: AnalyticsDispatcher
) : BasePresenter<BaseView>() {

    /**
     * The shown event fires on construction, so each presenter instance the factory creates
     * records it once.
     */
    init {
        analyticsManager.onDialogShown()
    }

    fun submitFeedback(rating: Int, message: String) {
        addLifecycleDisposable(
            feedbackInteractor.submitFeedback(rating, message)
                .subscribe(
                    {
                        analyticsManager.onDeposit()

                        flowRouter.exit()
                        flowRouter.startFlowScreen(AppRouter.feedbackDoneScreen())
                    },
                    {
                        // Only a RatingException records the failure event and opens the subtitled
                        // screen. Every error, including that one, is still logged.
                        if (it is RatingManager.RatingException) {
                            analyticsManager.onFeedbackFailed()

                            flowRouter.navigateTo(AppRouter.openSubtitled("", BackNavigationCommand))
                        }

                        Logger2.log(t = it)
                    }
                )
        )
    }

    fun cancelFeedback() {
        analyticsManager.onAddressCopied()
        addLifecycleDisposable(
            feedbackInteractor.getFeedbackSummary()
                .doOnComplete {
                    flowRouter.exit()
                }
                .subscribe({}, { Logger2.log(t = it) })
        )
    }
}
