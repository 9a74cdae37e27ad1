/*
 * Navigation actions are modelled as values that each make one FlowRouter call when invoked, so
 * they can travel through reactive streams and be run later by CommandConsumer.
 */
package app.flow

import com.github.terrakok.cicerone.Screen


sealed class FlowCommand : (FlowRouter) -> Unit {
    data class NewRootScreen(
        private val screen: Screen,
    ) : FlowCommand() {
        override fun invoke(router: FlowRouter) {
            router.newRootScreen(screen)
        }
    }

    data class NavigateTo(
        private val screen: Screen,
    ) : FlowCommand() {
        override fun invoke(router: FlowRouter) {
            router.navigateTo(screen)
        }
    }

    data class StartFlow(
        private val screen: Screen,
    ) : FlowCommand() {
        override fun invoke(router: FlowRouter) {
            router.startFlowScreen(screen)
        }
    }

    /**
     * Forward leaves the whole flow through the parent router instead of moving to another screen
     * inside it.
     */
    object Forward : FlowCommand() {
        override fun invoke(router: FlowRouter) {
            router.finishFlow()
        }
    }

    object Back : FlowCommand() {
        override fun invoke(router: FlowRouter) {
            router.exit()
        }
    }
}
