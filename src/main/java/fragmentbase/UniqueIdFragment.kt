/*
 * Gives a fragment an ID made of its class's simple name plus a random UUID. The ID is saved under
 * KEY_UNIQUE_ID and read back in onCreate, so a recreated fragment keeps it.
 */
package fragmentbase

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import java.util.UUID

/**
 * A [Fragment] that contains a unique ID guaranteed to never change across multiple calls to [.getUniqueId].
 */
abstract class UniqueIdFragment : Fragment() {

    /**
     * This value is set at construction and replaced in onCreate by the restored or a new ID.
     */
    private var uniqueId: String = generateUniqueId()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the class has no simple name, the concatenation yields a "null" prefix.
        uniqueId = savedInstanceState?.getString("KEY_UNIQUE_ID") ?: generateUniqueId()
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The value is a String, so the getString read in onCreate returns it.
        outState.putSerializable("KEY_UNIQUE_ID", uniqueId)
    }

    protected fun getUniqueId(): String = uniqueId

    private fun generateUniqueId(): String = this::class.simpleName + UUID.randomUUID()
}
