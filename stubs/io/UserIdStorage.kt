// Stand-in for the support-chat SDK's storage of who uses the chat on this device: the id of the last user and the
// id of this install as a chat client, kept per integration in the app's shared preferences.
package io

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserIdStorage(context: Context, integrationId: String) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("lorlavex_user_$integrationId", Context.MODE_PRIVATE)

    suspend fun readUserId(): String? = withContext(Dispatchers.IO) {
        preferences.getString(KEY_USER_ID, null)
    }

    fun writeUserId(userId: String) {
        preferences.edit().putString(KEY_USER_ID, userId).apply()
    }

    fun clear() {
        preferences.edit().remove(KEY_USER_ID).apply()
    }

    /** Made once per install and kept, so the backend sees the same client across logins. */
    @Synchronized
    fun clientId(): String = preferences.getString(KEY_CLIENT_ID, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_CLIENT_ID, it).apply() }

    private companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_CLIENT_ID = "client_id"
    }
}
