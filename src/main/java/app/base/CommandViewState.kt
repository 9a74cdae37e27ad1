package app.base

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.StateStrategy
import kotlin.reflect.KClass

/**
 * Base of the view states of the views that have no hand-written one (`<View>$$State`, the name
 * Moxy's processor gives them): each call becomes a command that its strategy keeps for views that
 * attach later, and goes to every attached view now.
 */
abstract class CommandViewState<View : MvpView> : MvpViewState<View>() {
    protected fun command(tag: String, strategy: KClass<out StateStrategy>, call: (View) -> Unit) {
        val command = object : ViewCommand<View>(tag, strategy.java) {
            override fun apply(view: View) = call(view)
        }
        viewCommands.beforeApply(command)
        val attached = views
        if (attached != null && attached.isNotEmpty()) {
            attached.forEach(call)
            viewCommands.afterApply(command)
        }
    }
}
