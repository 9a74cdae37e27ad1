package app.kyc

import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.transfer.TransferScreens
import com.weldano.core.databinding.FragmentIbanStartBinding
import converter.ConfigConverterFragment
import org.junit.Assert.assertEquals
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
    fun opensFromThePortfolioCardAndLeadsOnToTheIbanPayments() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        val activity = ReturningUser.launchAndUnlock()
        waitUntil("the IBAN card") { TransferScreens.showsRow(activity, "Open accounts") }
        TransferScreens.tapRow(activity, "Open accounts")

        waitUntil("IBAN start") { top(activity) is IbanStartFragment && TransferScreens.texts(activity).size == 3 }
        assertEquals(setOf("Account open", "Your IBAN account is open.", "Buy limits"), TransferScreens.texts(activity).toSet())
        TransferScreens.screenshot(activity, "iban_start")
        FragmentIbanStartBinding.bind(top(activity)!!.requireView()).actionButton.performClick()
        waitUntil("the IBAN payment sources") { top(activity)?.parentFragment is ConfigConverterFragment }
    }
}
