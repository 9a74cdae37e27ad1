/*
 * Turns fragment requests into router commands: exit the current screen, or go to the screen from
 * AppRouter.openReferralLink().
 */
package referral2

import com.github.terrakok.cicerone.Router

import app.auth.AppRouter
import app.base.BasePresenter
import moxy.MvpView

class ReferralPresenter(private val router: Router) : BasePresenter<MvpView>() {

    fun goBack() {
        router.exit()
    }

    fun openTerms() {
        router.navigateTo(AppRouter.openReferralLink())
    }
}
