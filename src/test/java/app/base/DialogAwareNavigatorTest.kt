/*
 * Tests how DialogScreen is routed, in two ways. DialogAwareNavigator, set on a Cicerone holder of
 * a FragmentActivity, puts fragment screens into a container and shows a dialog screen as a child
 * of the top fragment, only once even when asked twice. In a chain of FlowRouters whose navigators
 * only record commands, a dialog screen goes up to the root router and a plain screen stops at the
 * direct parent.
 */
package app.base

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.flow.FlowRouter
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogAwareNavigatorTest {

    class ContentFragment : Fragment()

    class MessageDialog : DialogFragment()

    @Test
    fun showsFragmentScreensInTheContainerAndDialogScreensOnceOverTheTopFragment() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val cicerone = Cicerone.create()
        /**
         * The navigator receives the container's generated id, so fragment screens go into that
         * FrameLayout.
         */
        cicerone.getNavigatorHolder().setNavigator(DialogAwareNavigator(activity, container.id))

        cicerone.router.navigateTo(FragmentScreen { ContentFragment() })
        val dialog = DialogScreen("message", Creator { MessageDialog() })
        cicerone.router.navigateTo(dialog)
        /**
         * Idling after each request runs its fragment transaction, so the second request meets the
         * first dialog already added.
         */
        shadowOf(Looper.getMainLooper()).idle()
        cicerone.router.navigateTo(dialog)
        shadowOf(Looper.getMainLooper()).idle()

        val top = activity.supportFragmentManager.findFragmentById(container.id)
        assertTrue(top is ContentFragment)
        /**
         * Dialogs are looked for in the top fragment's child manager, not the activity's.
         */
        val dialogs = top!!.childFragmentManager.fragments.filterIsInstance<MessageDialog>()
        assertEquals(1, dialogs.size)
        /**
         * The dialog's fragment tag is the key given to DialogScreen.
         */
        assertEquals("message", dialogs.single().tag)
    }

    @Test
    fun flowRoutersPassDialogScreensUpToTheRootAndOtherScreensToTheirParent() {
        val root = Cicerone.create()
        val rootCommands = mutableListOf<Command>()
        root.getNavigatorHolder().setNavigator(recordInto(rootCommands))
        val outer = Cicerone.create(FlowRouter(root.router))
        val outerCommands = mutableListOf<Command>()
        outer.getNavigatorHolder().setNavigator(recordInto(outerCommands))
        // inner has no navigator of its own, so its screens can only reach outer's or root's
        // navigator.
        val inner = FlowRouter(outer.router)

        val dialog = DialogScreen("sheet", Creator { MessageDialog() })
        val screen = FragmentScreen { ContentFragment() }
        inner.startFlowScreen(dialog)
        inner.startFlowScreen(screen)
        // Idling gives any posted command delivery time to run before the recorded lists are read.
        shadowOf(Looper.getMainLooper()).idle()

        // The dialog skips outer and reaches root as a Forward, while the plain screen stops at
        // outer; each list holds exactly one command.
        assertEquals(listOf<Command>(Forward(dialog)), rootCommands)
        assertEquals(listOf<Command>(Forward(screen)), outerCommands)
    }

    /**
     * A navigator that only appends each command it is given, so the test can compare what reached
     * each level.
     */
    private fun recordInto(record: MutableList<Command>) = object : Navigator {
        override fun applyCommands(commands: Array<out Command>) {
            record.addAll(commands)
        }
    }
}
