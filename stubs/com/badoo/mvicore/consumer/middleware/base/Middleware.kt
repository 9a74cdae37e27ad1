// Stand-in for MVICore's consumer middlewares (com.badoo.mvicore, not served by any registry here); written from the app's callers.
package com.badoo.mvicore.consumer.middleware.base

import io.reactivex.functions.Consumer

/** A consumer that wraps another one: each element passes through onElement to the wrapped consumer. */
abstract class Middleware<Out, In>(private val wrapped: Consumer<In>) : Consumer<In> {

    override fun accept(t: In) {
        onElement(t)
        wrapped.accept(t)
    }

    open fun onElement(element: In) {}
}

/** A middleware used on its own, outside a binder: the connection's name is the name plus the postfix. */
class StandaloneMiddleware<In>(
    private val wrappedMiddleware: Middleware<In, In>,
    name: String? = null,
    postfix: String? = null
) : Consumer<In> {

    val connectionName: String = listOfNotNull(name ?: wrappedMiddleware.javaClass.canonicalName, postfix).joinToString(".")

    override fun accept(t: In) = wrappedMiddleware.accept(t)
}
