package app.errors

import app.navigation.ActionData
import app.navigation.Router
import java.io.Serializable

/**
 * Serializable so a command can be stored in a Bundle, as SuccessFragment does.
 */
sealed class NavigationCommand(protected val screen: ActionData? = null) : Serializable {

    abstract fun execute(router: Router)
}
