/*
 * Command that leaves the current screen via the router's exit.
 */
package app.errors

import com.github.terrakok.cicerone.Router


object BackNavigationCommand : NavigationCommand() {

    override fun execute(router: Router) {
        router.exit()
    }
}
