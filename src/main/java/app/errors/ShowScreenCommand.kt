package app.errors

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen


/**
 * The same as NavigateToScreenCommand, except that it calls showScreen instead of navigateTo.
 */
class ShowScreenCommand internal constructor(screen: Screen) :
    NavigationCommand(screen) {
    override fun execute(router: Router) {
        screen ?: return
        router.navigateTo(screen)
    }
}
