/*
 * Coroutine dispatcher with its own pool of threadCount threads. It forwards dispatch, yield and
 * dispatch-needed checks to a blocking view of that pool, which runs at most threadCount tasks in
 * parallel. Closing shuts the pool down once, guarded by an atomic flag.
 */
package net.talletra.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.scheduling.ExperimentalCoroutineDispatcher
import java.io.Closeable
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext

@OptIn(ExperimentalCoroutinesApi::class)
public class LimitedDispatcher(
    threadCount: Int,
    dispatcherName: String,
) : CoroutineDispatcher(), Closeable {

    /**
     * 0 means open and 1 means closed. The field must stay a volatile Int named "_closed" for
     * CLOSED_UPDATER.
     */
    @Volatile
    private var _closed = 0

    private val threadPool = ExperimentalCoroutineDispatcher(threadCount, threadCount, dispatcherName)

    private val dispatcher = threadPool.blocking(threadCount)

    override fun close() {
        // Only the first close succeeds at compareAndSet and shuts the pool, so later calls return
        // at once.
        if (!CLOSED_UPDATER.compareAndSet(this, 0, 1)) return
        threadPool.close()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context, block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatchYield(context, block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return dispatcher.isDispatchNeeded(context)
    }

    public companion object {
        private val CLOSED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            LimitedDispatcher::class.java,
            "_closed",
        )
    }

}
