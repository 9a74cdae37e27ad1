/*
 * A bottom sheet that holds an ID built from its simple class name and a random UUID.
 * onSaveInstanceState stores the ID under KEY_UNIQUE_ID, and onCreate restores it or makes a new
 * one, so subclasses see one ID across recreation.
 */
package fragmentbase

import android.os.Bundle
import androidx.annotation.CallSuper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.UUID

/**
 * A [BottomSheetDialogFragment] that contains a unique ID guaranteed to never change across multiple calls to
 * [.getUniqueId].
 */
abstract class UniqueIdSheetFragment : BottomSheetDialogFragment() {

    /**
     * The ID generated at construction is overwritten in onCreate.
     */
    private var uniqueId: String = generateUniqueId()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A first creation with a null bundle gets a fresh ID.
        uniqueId = savedInstanceState?.getString("KEY_UNIQUE_ID") ?: generateUniqueId()
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("KEY_UNIQUE_ID", uniqueId)
    }

    protected fun getUniqueId(): String = uniqueId

    private fun generateUniqueId(): String = this::class.simpleName + UUID.randomUUID()
}
