package app.flow

import app.base.DialogScreen
import app.router.Router
import app.screens.ActionData

class FlowRouter(
    private val appRouter: Router,
) : Router() {

    /**
     * Goes back on the parent router, not on this router.
     */
    fun exit() {
        appRouter.back()
    }

    fun navigateTo(screen: DialogScreen) {
        appRouter.navigate(screen)
    }

    // Dialog screens go to the parent flow router when there is one
    fun startFlowScreen(screen: ActionData) {
        appRouter.also { router ->
            when {
                // Dialog screens climb parent flow routers recursively until a non-flow router
                // navigates them. Other screens navigate on the immediate parent.
                screen is DialogScreen && router is FlowRouter -> router.startFlowScreen(screen)
                else                                           -> router.navigate(screen)
            }
        }
    }

}
