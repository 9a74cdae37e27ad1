/*
 * Declares a main-thread update operation that takes a T-to-T transform function.
 */
package app.state

import androidx.annotation.MainThread

interface StateUpdater<T> {
    @MainThread
    fun update(transform: (T) -> T)
}
