/*
 * Walks a returning user through the portfolio's identity-verification card and checks both the
 * screens the app shows and what the backend recorded. verifyFromTheCard holds the shared path to
 * the IBAN start screen and back. Each test then checks one outcome. A system property picks the
 * rejected outcome: it is set only in the second test and cleared after every test.
 */
package app.portfolio

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.kyc.IbanStartFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.start.Screens.texts
import app.start.Screens.top
import app.start.Screens.waitUntil
import com.weldano.ui.app.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The portfolio's "Verify your identity" card: the identity check, the provider's review and what the portfolio shows then. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PortfolioKycTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    @After
    fun clearOutcome() {
        // Clearing the property keeps one test's outcome from changing the next test's check.
        System.clearProperty("sumsub.outcome")
    }

    /** The row that shows [text] and takes clicks. */
    private fun row(root: View, text: String): View? = when {
        // From a matching TextView, walks up through the view and its View ancestors to the first
        // one with a click listener. The result is null when none has one, since the sequence
        // stops at the first parent that is not a View.
        root is TextView && root.text.toString() == text -> generateSequence<View>(root) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { row(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * A returning user taps the card; the identity check runs and the app opens the IBAN start, which shows [title]
     * for the check's outcome, and from where the user goes back.
     */
    private fun verifyFromTheCard(email: String, title: String): AppActivity {
        ReturningUser.create(backend, email)
        val activity = ReturningUser.launchAndUnlock()
        waitUntil("the KYC card") { row(top(activity)!!.requireView(), "Verify your identity") != null }
        row(top(activity)!!.requireView(), "Verify your identity")!!.performClick()
        waitUntil("the IBAN start", 20) { top(activity) is IbanStartFragment }
        waitUntil("the IBAN start's words") { texts(top(activity)!!.requireView()).contains(title) }
        // Going back from the IBAN start returns to the screen that each test then checks.
        activity.onBackPressed()
        return activity
    }

    @Test
    fun aCompletedCheckShowsTheWalletRows() {
        val activity = verifyFromTheCard("ann@example.com", "Account open")

        assertEquals("complete", backend.user("ann@example.com")!!.kyc)
        // The check `indexOf("My wallets") in 0 until indexOf("BTC")` holds only when both texts
        // exist and the heading comes first. With indexes 3 and 7 it is true. With BTC missing,
        // the range 0 until -1 is empty and the check is false.
        waitUntil("the wallet rows") { top(activity) is PortfolioFragment && texts(top(activity)!!.requireView()).let { it.indexOf("My wallets") in 0 until it.indexOf("BTC") } }
        Screens.screenshot(activity, "kyc-completed-portfolio")
    }

    @Test
    fun aRejectedCheckLeadsToTheFailScreen() {
        System.setProperty("sumsub.outcome", "rejected")
        val activity = verifyFromTheCard("bob@example.com", "Application failed")

        // A rejected check leaves the error FORGERY on the backend user.
        assertEquals(listOf("FORGERY"), backend.user("bob@example.com")!!.kycErrors)
        waitUntil("the fail screen") { top(activity) is kyc.KycFragment }
        assertTrue(texts(top(activity)!!.requireView()).contains("Verification failed"))
        Screens.screenshot(activity, "kyc-fail")
    }
}
