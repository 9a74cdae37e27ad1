package storage

import api.ValueHolder
import app.prefs2.PrefsStore

/**
 * Key-value storage over the "weldano" preferences file, the one where the app writes its API token
 * ("weldano_token"); the token is the value every request sends as X-Api-Token.
 */
class KeyValueStorage(private val store: PrefsStore) : ValueHolder {

    override val value: String?
        get() = store.getString(TOKEN_KEY)

    fun remove(key: String) = store.remove(key)

    /** Removes the entry under [key], or the API token when [key] is null. */
    fun clear(key: String?) = store.remove(key ?: TOKEN_KEY)

    private companion object {
        const val TOKEN_KEY = "weldano_token"
    }
}
