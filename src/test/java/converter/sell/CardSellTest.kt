package converter.sell

import app.converter.buy.CardSteps
import app.start.Screens
import app.start.AppTestRunner
import app.res.ViewIds
import app.start.BackendRule
import com.weldano.core.databinding.LayoutConverterInputsBinding
import app.start.ReturningUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.transactiondetail.TransactionDetailFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import wallet.WalletSteps

/** Selling crypto to a card through the screens: the wallet's Sell, the card, the amount, the result. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardSellTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    /** A user who bought BTC with a card opens the BTC wallet from the portfolio, taps Sell, picks the card and sends 0.001 BTC. */
    @Test
    fun sellsBtcToTheCard() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        WalletSteps.buy("BTC" to "100")
        val user = backend.user("ann@example.com")!!
        val balance = user.balances.getValue("BTC")
        val activity = ReturningUser.launchAndUnlock()
        CardSteps.waitFor("the BTC row") { Screens.scrollUp(activity.window.decorView); WalletSteps.amountText(activity, balance, "BTC", "+") != null }
        CardSteps.tap(activity, WalletSteps.amountText(activity, balance, "BTC", "+")!!)
        CardSteps.waitFor("the wallet") { CardSteps.find(activity, "Sell") != null }
        CardSteps.tap(activity, "Sell")
        CardSteps.waitFor("the card row") { CardSteps.find(activity, "VISA •• 1111") != null }
        CardSteps.tap(activity, "VISA •• 1111")
        CardSteps.waitFor("the sell converter") { CardSteps.shown(activity).any { it is SellConverterFragment } }
        // The converter takes its limits list out of its layout while no amount has focus, so its inputs are looked up alone.
        val inputs = LayoutConverterInputsBinding.bind(CardSteps.shown(activity).last { it is SellConverterFragment }.requireView().findViewById(ViewIds.converterInputs))
        // The converter first fills in its smallest amount; typed before that, the amount would be replaced.
        CardSteps.waitFor("the smallest amount") { !inputs.cryptoInput.text.isNullOrEmpty() }
        inputs.cryptoInput.requestFocus()
        inputs.cryptoInput.setText("0.001")
        CardSteps.waitFor("the quote") { CardSteps.texts(activity).any { it.startsWith("Send") && it.endsWith("0.001") && CardSteps.enabled(activity, it) } }
        CardSteps.screenshot(activity, "sell_quote")
        CardSteps.tap(activity, CardSteps.texts(activity).first { it.startsWith("Send") })

        CardSteps.waitFor("the result") { CardSteps.shown(activity).any { it is TransactionDetailFragment } }
        CardSteps.screenshot(activity, "sell_result")
        val sale = user.transactions.first()
        assertEquals(listOf("sell", user.cards.single().id), listOf(sale.type, sale.cardId))
        assertEquals(balance - 0.001, user.balances.getValue("BTC"), 1e-9)
        assertTrue(CardSteps.find(activity, "Send to card") != null && CardSteps.find(activity, "-0.001000 BTC") != null)
    }
}
