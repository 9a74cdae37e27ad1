package ap

import android.content.Intent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Intent extras read and written as properties.
 */
object ExtraProperties {

    /** A string extra under key; an intent without it reads as an empty string. */
    class StringExtraProperty(private val key: String) : ReadWriteProperty<Intent, String> {
        override fun getValue(thisRef: Intent, property: KProperty<*>): String = thisRef.getStringExtra(key).orEmpty()

        override fun setValue(thisRef: Intent, property: KProperty<*>, value: String) {
            thisRef.putExtra(key, value)
        }
    }

    /** A boolean extra under key, defaultValue when the intent has none. */
    class BooleanExtraProperty(private val key: String, private val defaultValue: Boolean) : ReadWriteProperty<Intent, Boolean> {
        override fun getValue(thisRef: Intent, property: KProperty<*>): Boolean = thisRef.getBooleanExtra(key, defaultValue)

        override fun setValue(thisRef: Intent, property: KProperty<*>, value: Boolean) {
            thisRef.putExtra(key, value)
        }
    }
}
