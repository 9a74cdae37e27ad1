package referral2

import app.auth.AppRouter
import app.base.BasePresenter
import mvp.Component
import navigation.Router

/**
 * Navigation only; it holds no state beyond the router.
 */
class ReferralPresenter(private val router: Router) : BasePresenter<Component>() {

    fun goBack() {
        router.back()
    }

    fun openTerms() {
        router.navigate(AppRouter.openReferralLink())
    }
}
