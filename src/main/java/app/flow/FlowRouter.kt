/*
 * A Cicerone router for a nested flow that keeps the enclosing router. Leaving the flow and
 * starting flow screens go to that router, while inherited calls such as navigateTo(Screen) and
 * newRootScreen act on this router's own stack.
 */
package app.flow

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen

import app.base.DialogScreen

class FlowRouter(
    private val appRouter: Router,
) : Router() {

    fun finishFlow() {
        appRouter.exit()
    }

    fun navigateTo(screen: DialogScreen) {
        appRouter.navigateTo(screen)
    }

    // Dialog screens go to the parent flow router when there is one
    fun startFlowScreen(screen: Screen) {
        appRouter.also { router ->
            when {
                screen is DialogScreen && router is FlowRouter -> router.startFlowScreen(screen)
                else                                           -> router.navigateTo(screen)
            }
        }
    }

}
