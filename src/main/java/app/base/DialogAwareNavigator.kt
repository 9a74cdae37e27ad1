package app.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager

/**
 *  Navigator that can also show DialogFragments when navigating to a [DialogScreen]
 */
open class DialogAwareNavigator(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager = activity.supportFragmentManager,
    fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
) : q2.c_2(activity, containerId, fragmentManager, fragmentFactory) {

    override fun l(step: p2.g) {
        val screen = step.b()
        if (screen is DialogScreen) {
            // Dialog screens are shown on the top fragment's child manager instead of going
            // through super.
            val fragment = screen.b(n()) as DialogFragment
            val top = o().findFragmentById(m())
            // With no top fragment, the dialog is not shown at all.
            top?.let {
                val fm = it.childFragmentManager
                // The same value is the tag and the lookup, so a repeated step shows the dialog
                // only once.
                if (fm.findFragmentByTag(screen.a()) == null) {
                    fragment.show(fm, screen.a())
                }
            }
        } else {
            super.l(step)
        }
    }

    override fun p(step: p2.j_2) {
        val screen = step.a()

        // Same dialog handling as in l(); other screens go to the base implementation.
        if (screen is DialogScreen) {
            val fragment = screen.b(n()) as DialogFragment
            val top = o().findFragmentById(m())
            top?.let {
                val fm = it.childFragmentManager
                if (fm.findFragmentByTag(screen.a()) == null) {
                    fragment.show(fm, screen.a())
                }
            }
        } else {
            super.p(step)
        }
    }
}
