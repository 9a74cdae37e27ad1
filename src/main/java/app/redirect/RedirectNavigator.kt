package app.redirect

import app.base.BasePresenter
import component.Component
import router.Router

/**
 * Its only action is forwarding back navigation to the injected router.
 */
class RedirectNavigator(private val router: Router) : BasePresenter<Component>() {

    fun navigateBack() {
        router.back()
    }
}
