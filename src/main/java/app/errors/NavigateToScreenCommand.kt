package app.errors

import app.navigation.ActionData
import app.navigation.Router

class NavigateToScreenCommand internal constructor(screen: ActionData) :
    NavigationCommand(screen) {
    override fun execute(router: Router) {
        // The base property is nullable, so a null screen makes this a no-op.
        screen ?: return
        router.navigateTo(screen)
    }
}
