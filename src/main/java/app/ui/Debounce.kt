package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wraps [action] so that it runs in [lifecycleScope] only once calls have paused for [interval]
 * ms: each call cancels the pending one, and the last argument wins.
 */
fun <T> debounce(interval: Long, lifecycleScope: CoroutineScope, action: (T) -> Unit): (T) -> Unit {
    var pending: Job? = null
    return { param: T ->
        pending?.cancel()
        pending = lifecycleScope.launch {
            delay(interval)
            action(param)
        }
    }
}
