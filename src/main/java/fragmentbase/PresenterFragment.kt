package fragmentbase

import android.os.Bundle
import moxy.MvpDelegate

/**
 * This class manages the lifecycle behavior for a [Presenter].
 */
open class PresenterFragment : UniqueIdSheetFragment() {

    private val presenter: MvpDelegate<PresenterFragment> by lazy { MvpDelegate(this) }
    /**
     * True from onSaveInstanceState until the next onResume; marks a destroy that expects a later
     * restore.
     */
    private var restoring: Boolean = false

    /** Override this method to add additional cleanup code when the Fragment is about to be permanently removed. */
    open fun onRemoved() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The host Activity is finishing, so the presenter is destroyed.
        if (requireActivity().isFinishing) {
            presenter.onDestroy()
            return
        }

        // State was saved, so the presenter is kept for restoration.
        if (restoring) {
            restoring = false
            return
        }

        // If a parent is being removed, this fragment is being removed as well.
        var parentRemoving = false
        // Walks the ancestors, stopping at the first one being removed; a removing parent takes
        // this fragment with it.
        var parent = parentFragment
        while (!parentRemoving && parent != null) {
            parentRemoving = parent.isRemoving
            parent = parent.parentFragment
        }

        if (isRemoving || parentRemoving) {
            presenter.onDestroy()
            // onRemoved runs only on permanent removal, after the presenter is destroyed, never on
            // finish or save-restore.
            onRemoved()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDetach()
        // The presenter is deactivated before its view is destroyed.
        presenter.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        restoring = false
        presenter.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Set before saving so that an onDestroy following this save keeps the presenter.
        restoring = true
        presenter.onSaveInstanceState(outState)
        presenter.onDetach()
    }

    override fun onStop() {
        super.onStop()
        presenter.onDetach()
    }
}
