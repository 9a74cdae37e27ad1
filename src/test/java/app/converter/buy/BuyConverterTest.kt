package app.converter.buy

import app.start.AppTestRunner
import app.start.ReturningUser
import app.start.Screens
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import server.Backend

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BuyConverterTest {

    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend(port = 0).start()
        System.setProperty("weldano.backend", backend.address)
    }

    @After
    fun stopBackend() = backend.stop()

    /** Portfolio's "Buy BTC", the saved card on the payment-type list, then the card's buy converter with its quote. */
    @Test
    fun opensTheBuyConverterForASavedCard() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        CardSteps.savedCard(backend)
        val activity = ReturningUser.launchAndUnlock()
        CardSteps.waitFor("the BTC wallet") { CardSteps.find(activity, "Buy BTC") != null }
        CardSteps.tap(activity, "Buy BTC")
        CardSteps.waitFor("the card row") { CardSteps.find(activity, "VISA •• 1111") != null }
        CardSteps.tap(activity, "VISA •• 1111")

        CardSteps.waitFor("the quote") { CardSteps.shown(activity).any { it is BuyConverterFragment } && CardSteps.texts(activity).any { it.startsWith("Send") } }
        CardSteps.screenshot(activity, "buy_converter")
        val texts = CardSteps.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("VISA·1111", "BTC", "EUR", "Fee", "Total", "Rate")))
    }
}
