/*
 * Like the other unique-ID bases, this one restores the ID from KEY_UNIQUE_ID in onCreate or
 * generates a new one. The ID has no value until onCreate runs.
 */
package fragmentbase

import android.os.Bundle
import androidx.annotation.CallSuper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.UUID
import kotlin.properties.Delegates

/**
 * A [BottomSheetDialogFragment] that contains a unique ID guaranteed to never change across multiple calls to
 * [.getUniqueId].
 */
abstract class UniqueIdPresenterSheet : BottomSheetDialogFragment() {

    /**
     * Delegates.notNull makes any read before onCreate throw IllegalStateException. Subclasses can
     * read the ID, but only this class can set it.
     */
    protected var uniqueId: String by Delegates.notNull()
        private set

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or missing key generates a new class-name-plus-UUID value.
        uniqueId = savedInstanceState?.getString("KEY_UNIQUE_ID") ?: generateUniqueId()
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // It is saved as a Serializable String, which getString can read back.
        outState.putSerializable("KEY_UNIQUE_ID", uniqueId)
    }

    private fun generateUniqueId(): String = this::class.simpleName + UUID.randomUUID()
}
