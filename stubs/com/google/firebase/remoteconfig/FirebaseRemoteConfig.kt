// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig, firebase-config, not served by any registry here);
// written from the app's callers. There is no remote side: values are the defaults the app sets.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val defaults = mutableMapOf<String, Any>()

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

    /** Completes at once: nothing is fetched, so no new values are activated (false). */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = defaults[key]?.toString() ?: DEFAULT_VALUE_FOR_STRING

    fun getBoolean(key: String): Boolean = when (val value = defaults[key]) {
        is Boolean -> value
        is String -> value.equals("true", ignoreCase = true) || value == "1"
        else -> DEFAULT_VALUE_FOR_BOOLEAN
    }

    fun getLong(key: String): Long = when (val value = defaults[key]) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG
        else -> DEFAULT_VALUE_FOR_LONG
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val DEFAULT_VALUE_FOR_LONG = 0L

        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}

/** The fetch settings (kept, not used: nothing is fetched). */
class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
