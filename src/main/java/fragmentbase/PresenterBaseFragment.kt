package fragmentbase

import android.os.Bundle
import moxy.MvpDelegate

abstract class PresenterBaseFragment : UniqueIdFragment() {

    private val presenter: MvpDelegate<PresenterBaseFragment> by lazy { MvpDelegate(this) }
    /**
     * True after onSaveInstanceState until onStart or onResume; an onDestroy while set keeps the
     * presenter.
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
        if (activity?.isFinishing == true) {
            // A null activity counts as not finishing, so destruction then depends on the restore
            // and removal checks.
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
        var parent = parentFragment
        // Stops at the first ancestor being removed; removing a parent removes this fragment too.
        while (!parentRemoving && parent != null) {
            parentRemoving = parent.isRemoving
            parent = parent.parentFragment
        }

        if (isRemoving || parentRemoving) {
            presenter.onDestroy()
            // onRemoved follows presenter destruction and runs only on permanent removal.
            onRemoved()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDetach()
        // Deactivation comes before the presenter's view is torn down.
        presenter.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        restoring = false
        presenter.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        restoring = true
        presenter.onSaveInstanceState(outState)
        presenter.onDetach()
    }

    override fun onStart() {
        super.onStart()
        // Unlike the sheet variants, onStart also clears the flag, since the fragment became
        // visible again without being destroyed.
        restoring = false
        presenter.onAttach()
    }

    override fun onStop() {
        super.onStop()
        presenter.onDetach()
    }
}
