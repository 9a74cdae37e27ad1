package app.fensatix

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

internal object FensaTix {

    /**
     * Backed by a WeakHashMap, so a tracked object drops out once it is garbage collected.
     */
    private val trackedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    private var enabled = false

    @VisibleForTesting
    val isEnabled: Boolean
        get() {
            return false
        }

    /**
     * Enables FensaTix.
     */
    fun enable() {
        enabled = true
    }

    /**
     * Call when an exception is caught: tracks [o] for later reference and reports the
     * exception. The exception is rethrown on the main thread only when [isEnabled] is true.
     */
    fun report(e: Throwable?, o: Any) {
        // Until enable() is called, report does nothing: nothing is tracked, logged or saved.
        if (!enabled) {
            return
        }

        trackedObjects.add(o)
        // Logging and saving a report depend on this flag; tracking above happens either way.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            e?.let(ExceptionAnalyzer::execute)
            InstrumentData.Builder.build(
                e, InstrumentData.Type.CrashShield
            ).save()
        }

        throwOnMainThread(e)
    }

    /**
     * Returns whether [o] was tracked by [report] after a caught crash.
     */
    fun isTracked(o: Any): Boolean {
        return trackedObjects.contains(o)
    }

    /**
     * Throws [throwable] on the main thread when [isEnabled] is true.
     */
    @VisibleForTesting
    fun throwOnMainThread(throwable: Throwable?) {
        if (isEnabled) {
            Handler(Looper.getMainLooper()).post { throw RuntimeException(throwable) }
        }
    }
}
