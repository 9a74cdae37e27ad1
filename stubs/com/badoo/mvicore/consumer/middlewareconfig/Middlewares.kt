// Stand-in for MVICore's middleware configuration (com.badoo.mvicore, not served by any registry here); written from the app's callers.
package com.badoo.mvicore.consumer.middlewareconfig

import io.reactivex.functions.Consumer

/** The middleware configurations applied to every wrapped consumer (none unless the app adds them). */
object Middlewares {
    val configurations: MutableList<MiddlewareConfiguration> = mutableListOf()
}

/** Wraps a consumer with each factory's middleware when the condition holds for the wrapped target. */
class MiddlewareConfiguration(
    private val condition: (target: Any, name: String?, standalone: Boolean) -> Boolean,
    private val factories: List<(Consumer<Any?>) -> Consumer<Any?>>
) {
    @Suppress("UNCHECKED_CAST")
    fun <T> applyOn(consumerToWrap: Consumer<T>, targetToCheck: Any, name: String?, standalone: Boolean): Consumer<T> {
        if (!condition(targetToCheck, name, standalone)) return consumerToWrap
        var consumer = consumerToWrap as Consumer<Any?>
        factories.forEach { consumer = it(consumer) }
        return consumer as Consumer<T>
    }
}
