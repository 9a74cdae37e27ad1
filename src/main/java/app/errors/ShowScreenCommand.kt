package app.errors

import app.navigation.ActionData
import app.navigation.Router

/**
 * The same as NavigateToScreenCommand, except that it calls showScreen instead of navigateTo.
 */
class ShowScreenCommand internal constructor(screen: ActionData) :
    NavigationCommand(screen) {
    override fun execute(router: Router) {
        screen ?: return
        router.showScreen(screen)
    }
}
