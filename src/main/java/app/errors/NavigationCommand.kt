/*
 * Serializable base for commands that act on a router, optionally holding a target screen.
 */
package app.errors

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen

import java.io.Serializable

sealed class NavigationCommand(protected val screen: Screen? = null) : Serializable {

    abstract fun execute(router: Router)
}
