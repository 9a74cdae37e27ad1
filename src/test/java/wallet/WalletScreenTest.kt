package wallet

import account.AccountFragment
import androidx.fragment.app.DialogFragment
import app.feedback.FeedbackDialog
import app.portfolio.PortfolioFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.transactiondetail.TransactionDetailFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import wallet.WalletSteps.shown
import wallet.WalletSteps.tap
import wallet.WalletSteps.texts
import wallet.WalletSteps.waitFor

/** A returning user with a bought balance: portfolio row, wallet screen with its history, transaction details. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalletScreenTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    @Test
    fun aPortfolioRowOpensTheWalletWithItsBalanceAndHistoryAndARowItsDetails() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        WalletSteps.buy("BTC" to "100")
        val user = backend.user("ann@example.com")!!
        val activity = ReturningUser.launchAndUnlock()
        WalletSteps.debug = { texts(activity).toString() }

        // Amounts with the digits the currency has, from the stand-in's balance and the buy in its history.
        val balance = user.balances.getValue("BTC")
        val bought = user.transactions.single().amount
        waitFor("the BTC row") { Screens.scrollUp(activity.window.decorView); texts(activity).containsAll(listOf("BTC", "100.00 EUR")) && WalletSteps.amountText(activity, balance, "BTC", "+") != null }
        Screens.screenshot(activity, "portfolio")
        tap(activity, WalletSteps.amountText(activity, balance, "BTC", "+")!!)
        waitFor("the wallet and its history") {
            WalletSteps.amountText(activity, balance, "BTC") != null && texts(activity).containsAll(listOf("100.00 EUR", "Purchase")) &&
                WalletSteps.amountText(activity, bought, "BTC", "+") != null
        }
        Screens.screenshot(activity, "wallet")
        assertTrue(WalletSteps.drawn(activity, WalletSteps.amountText(activity, balance, "BTC")!!))
        assertTrue(WalletSteps.drawn(activity, "Purchase"))

        // After a completed buy the history asks for a rating in the feedback sheet, over the wallet.
        waitFor("the rating prompt") { shown(activity).any { it is FeedbackDialog } }
        assertFalse(shown(activity).any { it is AccountFragment })

        tap(activity, "Purchase")
        waitFor("the details") { shown(activity).any { it is TransactionDetailFragment } }
        WalletSteps.screenshot(activity, "transaction_details")
        assertTrue(texts(activity).containsAll(listOf("Completed", "Buy")))
        assertTrue(WalletSteps.amountText(activity, bought, "BTC", "+") != null)

        // The sheets swiped away, back leaves the wallet: its own flow routing goes back to the portfolio.
        shown(activity).filterIsInstance<DialogFragment>().forEach { it.dialog!!.cancel() }
        waitFor("the sheets to close") { shown(activity).none { it is DialogFragment } }
        activity.onBackPressed()
        waitFor("the portfolio again") { Screens.top(activity) is PortfolioFragment }
    }
}
