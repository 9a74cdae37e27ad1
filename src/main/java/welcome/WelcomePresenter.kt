/*
 * Tracks the carousel page the user is on. On continue, it logs that page to analytics, then opens
 * the limits info screen.
 */
package welcome

import com.github.terrakok.cicerone.Router

import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.base.BaseView

class WelcomePresenter(
    private val router: Router,
    private val analytics: AnalyticsDispatcher
) : BasePresenter<BaseView>() {

    /**
     * Starts at 1, so continuing before any swipe reports the first page.
     */
    private var currentPage: Int = 1

    fun onContinue() {
        analytics.onTabSelected(currentPage.toString())
        router.navigateTo(AppRouter.openLimitsInfo())
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
    }
}
