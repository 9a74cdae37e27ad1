/*
 * Tests SuccessPresenter on Robolectric with a Cicerone router whose navigator records every
 * command into a list. One test calls the presenter's viewState before any view exists and checks
 * that the call is replayed when a view attaches. The other checks that the first attach sends
 * exactly one Back command once three seconds have passed on the rule's clock. After each clock
 * advance the main looper is idled, so work posted to the main thread has run before the list is
 * checked.
 */
package app.errors

import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import android.os.Looper
import app.start.RxTestClock
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SuccessPresenterTest {

    /**
     * In these tests the presenter's delays move forward only when a test calls advanceTimeBy on
     * this rule's time.
     */
    @get:Rule
    val clock = RxTestClock()
    private val time get() = clock.time
    private val cicerone = Cicerone.create()
    /**
     * Holds every command the router passes to the navigator, in order. The tests assert on its
     * size and its contents.
     */
    private val commands = mutableListOf<Command>()

    /**
     * Counts showLoading calls, so a test can see whether a call was replayed on attach.
     * showMessage is ignored.
     */
    private class RecordingView : SuccessContract {
        var loadings = 0
        override fun showLoading() {
            loadings++
        }

        override fun showMessage(title: String, message: String) = Unit
    }

    @Before
    fun setUp() {
        // Sets the recording navigator before any test builds a presenter, so commands the router
        // sends reach the list.
        cicerone.getNavigatorHolder().setNavigator(recordInto(commands))
    }

    @Test
    fun viewStateFoundByMoxyReplaysACommandToAViewAttachedLater() {
        val presenter = SuccessPresenter(cicerone.router, BackNavigationCommand)
        // No view is attached at this point. The assertion below shows that the call is kept and
        // replayed by attachView, so loadings is 1, not 0.
        presenter.viewState.showLoading()

        val view = RecordingView()
        presenter.attachView(view)

        assertEquals(1, view.loadings)
    }

    @Test
    fun firstAttachRunsTheNextCommandAfterThreeSeconds() {
        val presenter = SuccessPresenter(cicerone.router, BackNavigationCommand)
        presenter.attachView(RecordingView())

        // After two of the three seconds, idling the looper runs anything already posted. An empty
        // list therefore means the delay has not yet passed, not that the command is still waiting
        // on the looper.
        time.advanceTimeBy(2, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, commands.size)

        // The third second crosses the delay, so exactly one command, a Back, is recorded.
        time.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, commands.size)
        assertTrue(commands.single() is Back)
    }

    /**
     * Copies each batch of applied commands into record, keeping their order.
     */
    private fun recordInto(record: MutableList<Command>) = object : Navigator {
        override fun applyCommands(commands: Array<out Command>) {
            record.addAll(commands)
        }
    }
}
