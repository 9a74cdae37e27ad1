// Stand-in for MVICore's binder connections (com.badoo.mvicore, not served by any registry here); written from the app's callers.
package com.badoo.mvicore.binder

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

/** A source joined to a consumer, each output passed through the transformer (null outputs are dropped). */
class Connection<Out, In>(
    val from: ObservableSource<out Out>,
    val to: Consumer<in In>,
    val transformer: (Out) -> In?,
    val name: String? = null
)

infix fun <Out, In> Pair<ObservableSource<out Out>, Consumer<in In>>.using(transformer: (Out) -> In?): Connection<Out, In> =
    Connection(first, second, transformer)

infix fun <Out, In> Connection<Out, In>.named(name: String): Connection<Out, In> =
    Connection(from, to, transformer, name)
