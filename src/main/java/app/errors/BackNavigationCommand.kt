package app.errors

import app.navigation.Router

/**
 * A stateless singleton that carries no screen, so the screen stays null.
 */
object BackNavigationCommand : NavigationCommand() {

    override fun execute(router: Router) {
        router.back()
    }
}
