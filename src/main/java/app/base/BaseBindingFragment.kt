/*
 * Gives a view-binding fragment its own Cicerone navigator over the child container
 * ViewIds.childContainer. It also routes back presses and permission results down to its child
 * fragments. The NavigatorHolder comes from the Koin scope and holds the navigator only between
 * onResume and onPause, so this navigator applies commands only while the fragment is resumed. A
 * back press goes first to any BottomSheetContainerFragment among the children and otherwise to
 * the fragment in the child container.
 */
package app.base

import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import app.res.ViewIds
import app.sheet.BottomSheetContainerFragment
import base.BaseViewBindingFragment
import org.koin.android.ext.android.getKoinScope

/**
 * Fragment with a ViewBinding that hosts its own navigator for a child fragment container.
 */
abstract class BaseBindingFragment<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseViewBindingFragment<VB>(inflate) {

    /**
     * Resolved lazily from the Koin scope on first use, which is the first onResume.
     */
    private val presenter: NavigatorHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    protected val navigator: Navigator by lazy {
        // Created once, on first access; requireActivity means it must not be read before the
        // fragment is attached.
        ChildFragmentNavigator(this, requireActivity(), childFragmentManager, ViewIds.childContainer)
    }

    override fun onResume() {
        super.onResume()
        presenter.setNavigator(navigator)
    }

    override fun onPause() {
        presenter.removeNavigator()
        super.onPause()
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every child fragment receives the same result, whether or not it made the request.
        childFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /** Called when the child navigator sets up a transaction from the old to the new child
     * fragment */
    open fun onFragmentChanged(
        oldFragment: Fragment?,
        newFragment: Fragment?,
        transaction: FragmentTransaction
    ) {
    }

    /**
     *  Called back by the child fragment navigator.
     */
    abstract fun onContentReady()

    override fun onNavigateBack() {
          val bottmSheetFragment = findChildNavigator()
          // An open bottom sheet container takes the back press, and the child in the container
          // gets it only when no such sheet exists.
          if (bottmSheetFragment != null) {
            bottmSheetFragment.onNavigateBack()
            return
          }
          findChildFragment()?.onNavigateBack()
    }

    private fun findChildNavigator(): BottomSheetContainerFragment? {
        childFragmentManager.fragments.forEach {
            if (it is BottomSheetContainerFragment) {
                return it
            }
        }
        return null
    }

    fun findChildFragment(): BaseViewBindingFragment<*>? {
        return childFragmentManager.findFragmentById(ViewIds.childContainer) as? BaseViewBindingFragment<*>
    }
}
