// Stand-in for the Amplitude Android SDK's client (analytics; not served by the registry here), under the names its callers
// use; written from those callers. Nothing is sent anywhere: the client keeps the user id, the user properties and the
// events it was given, and writes each event to the log.
package tracking

import android.app.Application
import android.content.Context
import android.util.Log
import org.json.JSONObject

class SettingsStore internal constructor() {

    var apiKey: String? = null
        private set

    var userId: String? = null
        private set

    val userProperties = JSONObject()

    private val trackedEvents = mutableListOf<Pair<String, JSONObject?>>()

    val events: List<Pair<String, JSONObject?>>
        @Synchronized get() = trackedEvents.toList()

    fun init(context: Context, apiKey: String): SettingsStore {
        this.apiKey = apiKey
        return this
    }

    /** Foreground tracking: the real client ends sessions when the app goes to the background. */
    fun attach(application: Application): SettingsStore = this

    fun trackEvent(name: String) = trackEventWithProperties(name, null)

    @Synchronized
    fun trackEventWithProperties(name: String, properties: JSONObject?) {
        trackedEvents.add(name to properties)
        Log.d(TAG, if (properties == null) name else "$name $properties")
    }

    @Synchronized
    fun identify(userId: String?) {
        this.userId = userId
    }

    @Synchronized
    fun updateProfile(properties: JSONObject) {
        properties.keys().forEach { userProperties.put(it, properties.get(it)) }
    }

    private companion object {
        const val TAG = "SettingsStore"
    }
}

object SettingsStoreFactory {
    private val instance = SettingsStore()

    fun create(): SettingsStore = instance
}
