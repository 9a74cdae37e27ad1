/*
 * Checks under Robolectric that SharedPrefsStore reads and writes the app's SharedPreferences
 * file. A stored string is visible both through the store and directly in the file, and after
 * remove the store returns null.
 */
package app.prefs2

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPrefsStoreTest {

    private fun prefs() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("weldano", Context.MODE_PRIVATE)

    @Test
    fun storesAndRemovesStringsInTheAppPreferencesFile() {
        val store: PrefsStore = SharedPrefsStore(prefs())
        assertNull(store.getString("weldano_token"))

        store.putString("weldano_token", "abc")
        assertEquals("abc", store.getString("weldano_token"))
        assertEquals("abc", prefs().getString("weldano_token", null))

        store.remove("weldano_token")
        assertNull(store.getString("weldano_token"))
    }
}
