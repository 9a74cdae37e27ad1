package app.kyc

import app.start.AppTestRunner
import app.start.ReturningUser
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.transfer.TransferScreens
import com.weldano.core.databinding.FragmentIbanStartBinding
import converter.ConfigConverterFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import server.Backend

/** IBAN start: from the portfolio's IBAN card, for a user whose check is complete. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IbanStartTest {

    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend(port = 0).start()
        System.setProperty("weldano.backend", backend.address)
    }

    @After
    fun stopBackend() = backend.stop()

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
