/*
 * Wraps a consumer in every configured MVICore middleware in turn. For standalone use, it also
 * wraps the outcome in a StandaloneMiddleware that carries a name and postfix.
 */
package middleware

import com.badoo.mvicore.consumer.middleware.base.Middleware
import com.badoo.mvicore.consumer.middleware.base.StandaloneMiddleware
import com.badoo.mvicore.consumer.middlewareconfig.Middlewares
import io.reactivex.functions.Consumer

fun <In> Consumer<In>.wrap(
    standalone: Boolean = true,
    name: String? = null,
    postfix: String? = null,
    wrapperOf: Any? = null
): Consumer<In> {
    var consumer: Consumer<In> = this
    val wrapOf = wrapperOf ?: this
    // Each configuration receives the previous result, so later configurations wrap earlier ones;
    // with none configured the consumer comes back as is.
    Middlewares.configurations.forEach {
        consumer = it.applyOn(consumer, wrapOf, name, standalone)
    }

    if (consumer is Middleware<*, *> && standalone) {
        var finalName = name
        if (finalName == null) {
            if (wrapperOf != null) {
                finalName = wrapperOf.javaClass.canonicalName
            }
        }
        @Suppress("UNCHECKED_CAST")
        return StandaloneMiddleware(consumer as Middleware<In, In>, finalName, postfix)
    }
    return consumer
}
