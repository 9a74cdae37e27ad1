package fragmentbase

import android.os.Bundle
import moxy.MvpDelegate

/**
 * This class manages the lifecycle behavior for a [Presenter].
 */
open class PresenterSheet : UniqueIdPresenterSheet() {

    private val presenter: MvpDelegate<PresenterSheet> by lazy { MvpDelegate(this) }
    private var restoring: Boolean = false

    /** Override this method to add additional cleanup code when the Fragment is about to be permanently removed. */
    open fun onRemoved() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // activity may be null here; a null activity counts as not finishing, so the restore and
        // removal checks still run.
        super.onDestroy()

        // The host Activity is finishing, so the presenter is destroyed.
        if (activity?.isFinishing == true) {
            presenter.onDestroy()
            return
        }

        // State was saved, so the presenter is kept for restoration.
        if (restoring) {
            // The flag is consumed, so a later destroy without a fresh save is judged on removal
            // alone.
            restoring = false
            return
        }

        // If a parent is being removed, this fragment is being removed as well.
        var parentRemoving = false
        // Climbs the parent chain until an ancestor is being removed or the top is reached.
        var parent = parentFragment
        while (!parentRemoving && parent != null) {
            parentRemoving = parent.isRemoving
            parent = parent.parentFragment
        }

        if (isRemoving || parentRemoving) {
            presenter.onDestroy()
            // Cleanup hook called only after the presenter is destroyed on permanent removal.
            onRemoved()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDetach()
        presenter.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reaching onResume means the saved state was not used for a destroy, so the flag is
        // cleared.
        restoring = false
        presenter.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marked before saving so the next onDestroy keeps the presenter for restoration.
        restoring = true
        presenter.onSaveInstanceState(outState)
        presenter.onDetach()
    }

    override fun onStop() {
        super.onStop()
        presenter.onDetach()
    }
}
