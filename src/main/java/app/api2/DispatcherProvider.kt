package app.api2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the view models run their work on. */
open class DispatcherProvider {

    open val defaultDispatcher: CoroutineDispatcher get() = Dispatchers.Default

    open val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO

    open val mainDispatcher: CoroutineDispatcher get() = Dispatchers.Main
}
