/*
 * Command that pushes its stored screen onto the router with navigateTo, and does nothing when no
 * screen is held.
 */
package app.errors

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen


class NavigateToScreenCommand internal constructor(screen: Screen) :
    NavigationCommand(screen) {
    override fun execute(router: Router) {
        screen ?: return
        router.navigateTo(screen)
    }
}
