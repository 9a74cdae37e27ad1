/*
 * Adapts FlowCommand values to an RxJava Consumer and silently ignores null commands.
 */
package app.flow

import io.reactivex.functions.Consumer

class CommandConsumer(private val router: FlowRouter) : Consumer<FlowCommand> {

    override fun accept(command: FlowCommand?) {
        command?.invoke(router)
    }

}
