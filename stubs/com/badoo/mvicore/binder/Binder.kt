// Stand-in for MVICore's Binder (com.badoo.mvicore, not served by any registry here); written from the app's callers.
package com.badoo.mvicore.binder

import com.badoo.mvicore.binder.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds connections. Without a lifecycle they run from bind until dispose; with one they run while
 * it is between BEGIN and END, and connect again at the next BEGIN.
 */
class Binder(lifecycle: Lifecycle? = null) : Disposable {

    private val connections = mutableListOf<Connection<*, *>>()
    private val active = CompositeDisposable()
    private val lifecycleDisposable: Disposable?
    private var isActive = lifecycle == null
    private var disposed = false

    init {
        lifecycleDisposable = lifecycle?.let {
            Observable.wrap(it).distinctUntilChanged().subscribe { event ->
                when (event) {
                    Lifecycle.Event.BEGIN -> begin()
                    Lifecycle.Event.END -> end()
                    null -> Unit
                }
            }
        }
    }

    fun <Out, In> bind(connection: Connection<Out, In>) {
        connections += connection
        if (isActive) connect(connection)
    }

    private fun <Out, In> connect(connection: Connection<Out, In>) {
        active.add(
            Observable.wrap(connection.from)
                .flatMap { out -> connection.transformer(out)?.let { Observable.just(it) } ?: Observable.empty() }
                .subscribe { connection.to.accept(it) }
        )
    }

    private fun begin() {
        if (isActive || disposed) return
        isActive = true
        connections.forEach { connect(it) }
    }

    private fun end() {
        isActive = false
        active.clear()
    }

    override fun dispose() {
        disposed = true
        lifecycleDisposable?.dispose()
        active.dispose()
        connections.clear()
    }

    override fun isDisposed(): Boolean = disposed
}
