package app.kyc

import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.transfer.TransferScreens
import com.weldano.core.databinding.FragmentIbanStartBinding
import app.portfolio.PortfolioFragment
import iban.wallet.IbanWalletFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** IBAN start: from the portfolio's IBAN card, for a user whose check is complete. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IbanStartTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    @Test
    fun opensTheAccountFromThePortfolioCard() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        val activity = ReturningUser.launchAndUnlock()
        waitUntil("the IBAN card") { TransferScreens.showsRow(activity, "Open accounts") }
        TransferScreens.tapRow(activity, "Open accounts")

        waitUntil("IBAN start") { top(activity) is IbanStartFragment && TransferScreens.texts(activity).size == 3 }
        assertEquals(setOf("Account open", "Your IBAN account is open.", "Buy limits"), TransferScreens.texts(activity).toSet())
        TransferScreens.screenshot(activity, "iban_start")
        FragmentIbanStartBinding.bind(top(activity)!!.requireView()).actionButton.performClick()
        // The button opens the account: the stand-in holds it, and the IBAN wallet shows it.
        waitUntil("the IBAN wallet") { top(activity) is IbanWalletFragment && backend.user("ann@example.com")!!.ibans.isNotEmpty() }
        val iban = backend.user("ann@example.com")!!.ibans.single().first
        waitUntil("the account's IBAN") { TransferScreens.texts(activity).contains(iban) }
        // Back on the portfolio, the account's row replaces the card, named by its IBAN's last digits.
        activity.onBackPressed()
        waitUntil("the account in the portfolio") { top(activity) is PortfolioFragment && TransferScreens.showsRow(activity, iban.takeLast(4)) }
        assertFalse(TransferScreens.texts(activity).contains("Open accounts"))
    }
}
