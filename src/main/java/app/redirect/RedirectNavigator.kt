package app.redirect

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import component.Component

/**
 * Its only action is forwarding back navigation to the injected router.
 */
class RedirectNavigator(private val router: Router) : BasePresenter<Component>() {

    fun navigateBack() {
        router.exit()
    }
}
