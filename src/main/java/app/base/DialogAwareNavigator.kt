/*
 * Extends Cicerone's AppNavigator so forward and replace commands for a DialogScreen show a
 * DialogFragment instead of changing the stack. The dialog goes into the child manager of the
 * fragment currently in the container. Back dismisses the newest dialog there that is not being
 * removed, and uses normal back handling only when there is none.
 */
package app.base

import com.github.terrakok.cicerone.androidx.AppNavigator

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Replace

/**
 *  Navigator that can also show DialogFragments when navigating to a [DialogScreen]
 */
open class DialogAwareNavigator(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager = activity.supportFragmentManager,
    fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
) : AppNavigator(activity, containerId, fragmentManager, fragmentFactory) {

    override fun forward(command: Forward) {
        val screen = command.screen
        // The dialog is shown only when a fragment sits in the container and its child manager has
        // no fragment tagged with the screen key. Repeated commands therefore do not stack
        // duplicates, and in every other case the command does nothing.
        if (screen is DialogScreen) {
            val fragment = screen.createFragment(fragmentFactory) as DialogFragment
            val top = fragmentManager.findFragmentById(containerId)
            top?.let {
                val fm = it.childFragmentManager
                if (fm.findFragmentByTag(screen.screenKey) == null) {
                    fragment.show(fm, screen.screenKey)
                }
            }
        } else {
            super.forward(command)
        }
    }

    override fun replace(command: Replace) {
        val screen = command.screen

        // Handled as in forward, so a dialog replace leaves the current screen in place.
        if (screen is DialogScreen) {
            val fragment = screen.createFragment(fragmentFactory) as DialogFragment
            val top = fragmentManager.findFragmentById(containerId)
            top?.let {
                val fm = it.childFragmentManager
                if (fm.findFragmentByTag(screen.screenKey) == null) {
                    fragment.show(fm, screen.screenKey)
                }
            }
        } else {
            super.replace(command)
        }
    }

    // A dialog screen is shown outside the stack, so back (a flow's end on this router) closes the dialog the top
    // fragment shows before it leaves a screen.
    override fun back() {
        // The isRemoving check skips a dialog that is already being dismissed, so a quick second
        // back press moves on to the screen.
        val dialog = fragmentManager.findFragmentById(containerId)?.childFragmentManager?.fragments?.lastOrNull { it is DialogFragment && !it.isRemoving }
        if (dialog != null) (dialog as DialogFragment).dismiss() else super.back()
    }
}
