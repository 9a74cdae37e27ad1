package app.sheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.base.DialogAwareNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Navigator for the child steps of a bottom sheet: every step change is reported to
 * [onChildReplaced], and going back past the first step closes the sheet through [dismissSheet].
 */
abstract class ChildFragmentNavigator(
    activity: FragmentActivity,
    containerId: Int,
    manager: FragmentManager
) : DialogAwareNavigator(activity, containerId, manager) {

    abstract fun onChildReplaced(transaction: FragmentTransaction, newFragment: Fragment?, oldFragment: Fragment?)

    abstract fun dismissSheet()

    override fun setupFragmentTransaction(
        screen: FragmentScreen,
        transaction: FragmentTransaction,
        oldFragment: Fragment?,
        newFragment: Fragment
    ) {
        super.setupFragmentTransaction(screen, transaction, oldFragment, newFragment)
        onChildReplaced(transaction, newFragment, oldFragment)
    }

    override fun activityBack() {
        dismissSheet()
    }
}
