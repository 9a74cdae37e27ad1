package app.usecase

import logging.Logger2
import mc.ServiceLocator

/**
 * Use case for sending a log entry of the identity-check screens to the app's log sinks
 */
class SendLogUseCase(
    private val flowName: String?,
) {

    constructor(serviceLocator: ServiceLocator) : this(flowName = serviceLocator.flowName())

    /**
     * Send one entry, tagged with the flow the screens run in
     *
     * @param  message what happened
     * @param  throwable the failure behind it; an entry with one is sent as an error
     */
    operator fun invoke(message: String, throwable: Throwable? = null) {
        val priority = if (throwable == null) Logger2.LogPriority.INFO else Logger2.LogPriority.ERROR
        Logger2.log(priority, flowName ?: "default", throwable, message)
    }
}
