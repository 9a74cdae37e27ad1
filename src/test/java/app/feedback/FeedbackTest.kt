/*
 * Drives the whole app on Robolectric against a BackendRule backend. A returning, checked user
 * with a BTC buy unlocks the app, opens the BTC row, and answers the rating prompt with the lower
 * option. The user then types a message and sends it from the feedback form. Success is judged
 * first on the backend's log, which must hold the message with the typed text and the user's
 * referral code, and then on the thanks text in the app. The test ends by cancelling every dialog
 * and waiting until none is shown.
 */
package app.feedback

import app.start.Screens
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import androidx.fragment.app.DialogFragment
import com.weldano.core.databinding.FragmentFeedbackBinding
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import wallet.WalletSteps
import wallet.WalletSteps.shown
import wallet.WalletSteps.tap
import wallet.WalletSteps.waitFor

/** After a completed buy, the wallet's history asks for a rating: the feedback sheet opens and the message reaches the team's hook. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedbackTest {

    /**
     * Provides the backend the app talks to during the test. The getter below reads it through the
     * rule.
     */
    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    @Test
    fun afterACompletedBuyTheRatingPromptOpensTheFeedbackSheetWhoseMessageReachesTheHook() {
        // The user and the buy are set up before launchAndUnlock, so the wallet has them when it
        // opens.
        ReturningUser.create(backend, "ann@example.com", checked = true)
        WalletSteps.buy("BTC" to "100")
        // Read after the buy so its balances include BTC. getValue throws if there is no BTC
        // entry.
        val user = backend.user("ann@example.com")!!
        val activity = ReturningUser.launchAndUnlock()
        // A lambda rather than a value, so the row is looked up again on each call and the tap
        // uses the row found after the wait.
        val row = { WalletSteps.amountText(activity, user.balances.getValue("BTC"), "BTC", "+") }
        // Scrolls up on every poll until a row with the BTC balance, the currency and "+" shows.
        waitFor("the BTC row") { Screens.scrollUp(activity.window.decorView); row() != null }
        tap(activity, row()!!)

        waitFor("the rating prompt") { shown(activity).any { it is StartFeedbackFragment } }
        WalletSteps.screenshot(activity, "feedback_start")
        tap(activity, "Something could be better")
        waitFor("the feedback form") { shown(activity).any { it is RatingFeedbackFragment } }
        // single fails unless exactly one RatingFeedbackFragment is shown.
        val form = FragmentFeedbackBinding.bind(shown(activity).single { it is RatingFeedbackFragment }.requireView())
        form.inputEditText.setText("The fees are too high")
        WalletSteps.screenshot(activity, "feedback_form")
        form.sendButton.performClick()
        waitFor("the message at the team's hook") {
            // The entry must carry both the typed text and the user's referral code, which ties
            // the message to this user. The log is read while holding its lock.
            synchronized(backend.log) { backend.log.any { it.startsWith("Slack message") && it.contains("The fees are too high") && it.contains(user.referralCode) } }
        }
        waitFor("the thanks") { WalletSteps.texts(activity).contains("Well done!") }

        // Cancels each shown DialogFragment's dialog. The !! fails if one has no dialog.
        shown(activity).filterIsInstance<DialogFragment>().forEach { it.dialog!!.cancel() }
        waitFor("the sheet to close") { shown(activity).none { it is DialogFragment } }
    }
}
