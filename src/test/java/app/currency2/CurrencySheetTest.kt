/*
 * Drives the buy converter's currency choice from start to finish against the rule's backend. A
 * returning user holding bought BTC opens the ETH buy row, picks the saved card and lands on the
 * buy converter, whose fiat code starts as EUR. Clicking that code opens the currency sheet, and
 * tapping the pound row must close the sheet and turn the code to GBP. Each tap waits on a
 * WalletSteps.waitFor poll, because the screens arrive asynchronously.
 */
package app.currency2

import app.converter.buy.BuyConverterFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import wallet.WalletSteps
import wallet.WalletSteps.shown
import wallet.WalletSteps.tap
import wallet.WalletSteps.texts
import wallet.WalletSteps.waitFor

/** The buy converter's currency sheet: its code opens the list, a pick becomes the converter's currency. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CurrencySheetTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    @Test
    fun aCurrencyIsChosenInTheConvertersSheet() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        WalletSteps.buy("BTC" to "100")
        val activity = ReturningUser.launchAndUnlock()
        WalletSteps.debug = { texts(activity).toString() }
        waitFor("the ETH row") { texts(activity).contains("Buy ETH") }
        tap(activity, "Buy ETH")
        waitFor("the saved card") { texts(activity).contains("VISA •• 1111") }
        tap(activity, "VISA •• 1111")
        waitFor("the buy converter") { shown(activity).any { it is BuyConverterFragment } }
        // single() fails if more than one converter is on screen, so the later checks read the one
        // instance the user sees.
        val converter = shown(activity).filterIsInstance<BuyConverterFragment>().single()
        waitFor("its fiat") { converter.fiatCodeView.text.toString() == "EUR" }

        converter.fiatCodeView.performClick()
        waitFor("the currency sheet") { shown(activity).any { it is ChooseCurrencyFragment } && texts(activity).contains("£ •• British Pound") }
        WalletSteps.screenshot(activity, "currency_sheet")
        tap(activity, "£ •• British Pound")

        waitFor("the converter in pounds") { shown(activity).none { it is CurrencySelectFragment } && converter.fiatCodeView.text.toString() == "GBP" }
        assertTrue(texts(activity).any { it.startsWith("£") })
    }
}
