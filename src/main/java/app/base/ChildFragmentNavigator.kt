package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 *  Subclass of [DialogAwareNavigator] that can show DialogFragments when navigating to a DialogScreen
 *  as well. It also can callbacks to inform the parent fragment of events.
 */
class ChildFragmentNavigator(
    private val owner: BaseBindingFragment<*>,
    activity: FragmentActivity,
    manager: FragmentManager,
    containerId: Int
) : DialogAwareNavigator(activity, containerId, manager) {

    override fun activityBack() {
        owner.onContentReady()
    }

    override fun setupFragmentTransaction(
        screen: FragmentScreen,
        transaction: FragmentTransaction,
        oldFragment: Fragment?,
        newFragment: Fragment
    ) {
        // Base handling runs first; the owner then gets the same transaction and may add to it.
        super.setupFragmentTransaction(screen, transaction, oldFragment, newFragment)
        owner.onFragmentChanged(oldFragment, newFragment, transaction)
    }
}
