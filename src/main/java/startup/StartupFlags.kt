/*
 * A process-wide singleton that holds a single flag. markInitialized sets it to true, and nothing
 * here sets it back to false.
 */
package startup

import androidx.annotation.RestrictTo

/**
 * Internal container for startup state information.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object StartupFlags {

    private val TAG = StartupFlags::class.java.canonicalName

    private var initialized = false

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }
}
