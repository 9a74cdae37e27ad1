package app.errors

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen


/**
 * The same as NavigateToScreenCommand: Cicerone's Router has no showScreen, so it navigates to the screen.
 */
class ShowScreenCommand internal constructor(screen: Screen) :
    NavigationCommand(screen) {
    override fun execute(router: Router) {
        screen ?: return
        router.navigateTo(screen)
    }
}
