package net.talletra.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.f1_2

public fun noOp() {}

/**
 * Each call builds a new LimitedDispatcher, whose pool stays open until it is closed.
 */
public fun f1_2.createLimitedDispatcher(threadCount: Int, dispatcherName: String): CoroutineDispatcher {
    return LimitedDispatcher(threadCount, dispatcherName)
}
