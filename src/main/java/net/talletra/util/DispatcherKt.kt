/*
 * Holds an empty noOp function and a Dispatchers extension that builds a named LimitedDispatcher
 * with a given thread count.
 */
package net.talletra.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

public fun noOp() {}

public fun Dispatchers.createLimitedDispatcher(threadCount: Int, dispatcherName: String): CoroutineDispatcher {
    return LimitedDispatcher(threadCount, dispatcherName)
}
