// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig, firebase-config, not served by any registry here);
// written from the app's callers. fetchAndActivate fetches the project's values from Remote Config's REST endpoint, which
// the backend stand-in serves at <backend address>/ext/firebaseremoteconfig.googleapis.com/ (app.server.ServerAddress),
// and activates them; a key with no fetched value reads the defaults the app sets.
package com.google.firebase.remoteconfig

import app.server.ServerAddress
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {

    private val defaults = mutableMapOf<String, Any>()

    @Volatile
    private var activated = emptyMap<String, Any>()

    var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.clear()
        this.defaults.putAll(defaults)
        return Tasks.forResult(null)
    }

    /** Fetches the values in the background and activates them; true when they differ from the active ones. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.call(fetcher) {
        val connection = URL(ServerAddress.external(FETCH_URL)).openConnection() as HttpURLConnection
        val body = try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(JSONObject().put("appId", APP_ID).toString().toByteArray()) }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("Fetch failed: HTTP ${connection.responseCode}")
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
        val entries = JSONObject(body).optJSONObject("entries") ?: JSONObject()
        val fetched = entries.keys().asSequence().associateWith { entries.getString(it) }
        (fetched != activated).also { activated = fetched }
    }

    private fun value(key: String): Any? = activated[key] ?: defaults[key]

    fun getString(key: String): String = value(key)?.toString() ?: DEFAULT_VALUE_FOR_STRING

    fun getBoolean(key: String): Boolean = when (val value = value(key)) {
        is Boolean -> value
        is String -> value.equals("true", ignoreCase = true) || value == "1"
        else -> DEFAULT_VALUE_FOR_BOOLEAN
    }

    fun getLong(key: String): Long = when (val value = value(key)) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG
        else -> DEFAULT_VALUE_FOR_LONG
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val DEFAULT_VALUE_FOR_LONG = 0L

        private const val APP_ID = "1:1234567890:android:0123456789abcdef"
        private const val FETCH_URL = "https://firebaseremoteconfig.googleapis.com/v1/projects/weldano/namespaces/firebase:fetch"
        private val fetcher = Executors.newSingleThreadExecutor { Thread(it, "remote-config").apply { isDaemon = true } }

        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}

/** The fetch settings (kept, not used: every fetch goes out). */
class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
