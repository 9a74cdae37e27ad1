// Stand-in for the Riskified beacon SDK (its tracker and the builder that starts it), which no
// registry serves. It keeps the session the app started and the paths it reports; nothing is sent.
package xb

import android.content.Context

open class Tracker {
    var shopName: String? = null
        protected set
    var userId: String? = null
        private set
    var debug: Boolean = false
        protected set
    val trackedPaths: List<String> get() = paths.toList()

    private val paths = mutableListOf<String>()

    fun trackPath(path: String) {
        synchronized(paths) { paths += path }
    }

    fun updateUserId(id: String?) {
        userId = id
    }

    protected fun startSession(shop: String, id: String?, debugMode: Boolean) {
        shopName = shop
        userId = id
        debug = debugMode
        synchronized(paths) { paths.clear() }
    }
}

class TrackerBuilder : Tracker() {
    fun start(shop: String, id: String?, debugMode: Boolean, context: Context) {
        startSession(shop, id, debugMode)
    }
}
