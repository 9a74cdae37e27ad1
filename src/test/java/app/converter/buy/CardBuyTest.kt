package app.converter.buy

import app.addcard.AddCardFragment
import account.AccountFragment
import app.mainflow.MainFlowFragment
import app.start.Screens
import app.start.BackendRule
import app.verify2.VerifyDescriptorFragment
import org.junit.Rule
import pending.PendingTransactionFragment
import com.weldano.core.databinding.FragmentVerifyDescriptorBinding
import app.portfolio.PortfolioFragment
import app.topup.TopUpTransactionFragment
import app.start.AppTestRunner
import app.start.ReturningUser
import app.transactiondetail.TransactionDetailFragment
import com.weldano.app.R
import com.weldano.core.databinding.LayoutConverterInputsBinding
import app.res.ViewIds
import android.widget.EditText
import com.weldano.core.databinding.FragmentMainFlowBinding
import com.weldano.ui.app.AppActivity
import app.converter.buy.CardSteps.confirmBankPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Buying crypto with a card through the screens: the portfolio's "Buy BTC", the payment types, the card, the amount, the bank's 3DS page, the result. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardBuyTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    private fun btc() = backend.user("ann@example.com")!!.balances["BTC"] ?: 0.0

    /** On the buy converter: 100 EUR, the card's CVC, then Send once the quote is in. */
    private fun send100Eur(activity: AppActivity, screenshots: Boolean = false) {
        CardSteps.waitFor("the buy converter") { CardSteps.shown(activity).any { it is BuyConverterFragment } }
        // The converter takes its limits list out of its layout while no amount has focus, so its parts are looked up alone.
        val screen = CardSteps.shown(activity).last { it is BuyConverterFragment }.requireView()
        val inputs = LayoutConverterInputsBinding.bind(screen.findViewById(ViewIds.converterInputs))
        // The converter first fills in its smallest amount; typed before that, the amount would be replaced.
        CardSteps.waitFor("the smallest amount") { !inputs.fiatInput.text.isNullOrEmpty() }
        inputs.fiatInput.requestFocus()
        inputs.fiatInput.setText("100")
        screen.findViewById<EditText>(ViewIds.converterAmountField).setText("123")
        CardSteps.waitFor("the quote for 100 EUR") { CardSteps.texts(activity).any { it.startsWith("Send") && it.endsWith("100") && CardSteps.enabled(activity, it) } }
        if (screenshots) CardSteps.screenshot(activity, "buy_quote")
        assertTrue(CardSteps.texts(activity).containsAll(listOf("Fee", "€\u00a02.44", "Total", "Rate")))
        CardSteps.tap(activity, CardSteps.texts(activity).first { it.startsWith("Send") })
    }

    /** The result screen of a buy of 100 EUR with its 2.5 % fee; the stand-in's balance holds the BTC. */
    private fun boughtFor100Eur(activity: AppActivity) {
        CardSteps.waitFor("the result") { CardSteps.shown(activity).any { it is TransactionDetailFragment } }
        assertTrue(CardSteps.texts(activity).contains("97.56 EUR"))
        assertEquals(100.0 / 1.025 / 39449.54, btc(), 1e-7)
    }

    /** A returning user with a saved card ending as [number] does, on the payment types of the portfolio's "Buy BTC", picks it. */
    private fun buyBtcWithSavedCard(number: String): AppActivity {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        CardSteps.savedCard(backend, number)
        val activity = ReturningUser.launchAndUnlock()
        CardSteps.waitFor("the BTC wallet") { Screens.scrollUp(activity.window.decorView); CardSteps.find(activity, "Buy BTC") != null }
        CardSteps.tap(activity, "Buy BTC")
        CardSteps.waitFor("the card row") { CardSteps.find(activity, "VISA •• " + number.takeLast(4)) != null }
        CardSteps.tap(activity, "VISA •• " + number.takeLast(4))
        return activity
    }

    /** The converter of the saved card's buy, its card's CVC typed; the amount fields it filled in. */
    private fun converterWithCvc(activity: AppActivity): LayoutConverterInputsBinding {
        CardSteps.waitFor("the buy converter") { CardSteps.shown(activity).any { it is BuyConverterFragment } }
        val screen = CardSteps.shown(activity).last { it is BuyConverterFragment }.requireView()
        screen.findViewById<EditText>(ViewIds.converterAmountField).setText("123")
        return LayoutConverterInputsBinding.bind(screen.findViewById(ViewIds.converterInputs))
    }

    /** Taps Send once it reads [amount] and can be tapped; the bank's page is confirmed; the result shows. */
    private fun sendAsShown(activity: AppActivity, amount: String) {
        CardSteps.waitFor("Send $amount") { CardSteps.texts(activity).any { it == "Send\u00a0$amount" && CardSteps.enabled(activity, it) } }
        CardSteps.tap(activity, "Send\u00a0$amount")
        confirmBankPage(activity)
        CardSteps.waitFor("the result") { CardSteps.shown(activity).any { it is TransactionDetailFragment } }
    }

    /** The smallest amount the converter fills in is bought as it is. */
    @Test
    fun buysTheSmallestAmountOffered() {
        val activity = buyBtcWithSavedCard("4111111111111111")
        val inputs = converterWithCvc(activity)
        CardSteps.waitFor("the smallest amount") { !inputs.fiatInput.text.isNullOrEmpty() }
        val smallest = inputs.fiatInput.text.toString()
        sendAsShown(activity, smallest)
        assertEquals(smallest.toDouble() / 1.025 / 39449.54, btc(), 1e-7)
    }

    /** The amount typed after the first quote: Send waits for the quote of the amount it shows, and pays that amount. */
    @Test
    fun aChangedAmountIsPaidAsShown() {
        val activity = buyBtcWithSavedCard("4111111111111111")
        val inputs = converterWithCvc(activity)
        CardSteps.waitFor("the smallest amount quoted") { CardSteps.texts(activity).any { it.startsWith("Send") && CardSteps.enabled(activity, it) } }
        inputs.fiatInput.requestFocus()
        inputs.fiatInput.setText("150")
        sendAsShown(activity, "150")
        assertEquals(150.0 / 1.025 / 39449.54, btc(), 1e-7)
    }

    /** The bank's page declined: the buy's sheet closes on the portfolio with words, the app stays open and nothing is bought. */
    @Test
    fun aDeclinedPaymentClosesTheBuy() {
        val activity = buyBtcWithSavedCard("4111111111111111")
        converterWithCvc(activity)
        CardSteps.waitFor("the smallest amount quoted") { CardSteps.texts(activity).any { it.startsWith("Send") && CardSteps.enabled(activity, it) } }
        CardSteps.tap(activity, CardSteps.texts(activity).first { it.startsWith("Send") })
        confirmBankPage(activity, "decline")
        CardSteps.waitFor("the portfolio without the sheet") { CardSteps.shown(activity).let { shown -> shown.none { it is TopUpTransactionFragment } && shown.any { it is PortfolioFragment } } }
        assertFalse(activity.isFinishing)
        CardSteps.waitFor("the words") { ShadowToast.getTextOfLatestToast() == "The purchase was cancelled." }
        assertEquals("failed", backend.user("ann@example.com")!!.transactions.first().status)
        assertEquals(0.0, btc(), 0.0)
    }

    @Test
    fun buysWithANewCard() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        val activity = ReturningUser.launchAndUnlock()
        CardSteps.waitFor("the BTC wallet") { Screens.scrollUp(activity.window.decorView); CardSteps.find(activity, "Buy BTC") != null }
        CardSteps.tap(activity, "Buy BTC")
        CardSteps.waitFor("the payment types") { CardSteps.find(activity, "Add card") != null }
        CardSteps.screenshot(activity, "payment_types")
        CardSteps.tap(activity, "Add card")
        CardSteps.waitFor("the card form") { CardSteps.shown(activity).any { it is AddCardFragment } }
        CardSteps.screenshot(activity, "card_form")
        CardSteps.sendCardForm(activity, "4111 1111 1111 1111")
        confirmBankPage(activity)
        send100Eur(activity, screenshots = true)
        confirmBankPage(activity)
        boughtFor100Eur(activity)
        CardSteps.screenshot(activity, "buy_result")

        // Back on the portfolio, pulled to refresh, the wallet holds the bought BTC.
        CardSteps.back(activity)
        CardSteps.waitFor("the converter again") { CardSteps.shown(activity).any { it is BuyConverterFragment } }
        CardSteps.closeSheet(activity)
        CardSteps.pullToRefresh(CardSteps.shown(activity).last { it is PortfolioFragment }.requireView())
        CardSteps.waitFor("the portfolio's balance") { CardSteps.find(activity, "97.56 EUR") != null }
    }

    /** The account's linked card opens the buy converter for it. */
    @Test
    fun buysAgainWithTheSavedCard() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        CardSteps.savedCard(backend)
        val activity = ReturningUser.launchAndUnlock()
        val mainFlow = activity.supportFragmentManager.fragments.single { it is MainFlowFragment }
        FragmentMainFlowBinding.bind(mainFlow.requireView()).bottomNavigation.selectedItemId = R.id.nav_item_account
        CardSteps.waitFor("the account") { CardSteps.shown(activity).any { it is AccountFragment } }
        CardSteps.scrollTo(activity, CardSteps.shown(activity).last { it is AccountFragment }.requireView(), "VISA · 1111")
        CardSteps.screenshot(activity, "account_cards")
        CardSteps.tap(activity, "VISA · 1111")
        send100Eur(activity)
        confirmBankPage(activity)
        boughtFor100Eur(activity)
    }

    /** The stand-in's bank settles payments of cards ending in 0002 without a 3DS page, after a while. */
    @Test
    fun aPendingBuyShowsThePendingScreenUntilItCompletes() {
        val activity = buyBtcWithSavedCard("4000000000000002")
        send100Eur(activity)
        CardSteps.waitFor("the pending screen") { CardSteps.shown(activity).any { it is PendingTransactionFragment } }
        CardSteps.screenshot(activity, "buy_pending")
        assertEquals("pending", backend.user("ann@example.com")!!.transactions.first().status)
        boughtFor100Eur(activity)
    }

    /** Cards ending in 0010 are charged with a code in the charge's descriptor, which the user reads off the statement. */
    @Test
    fun theDescriptorCheckIsPassed() {
        val activity = buyBtcWithSavedCard("4000000000000010")
        send100Eur(activity)
        CardSteps.waitFor("the descriptor check") { CardSteps.shown(activity).any { it is VerifyDescriptorFragment } }
        CardSteps.screenshot(activity, "buy_descriptor")
        val check = FragmentVerifyDescriptorBinding.bind(CardSteps.shown(activity).last { it is VerifyDescriptorFragment }.requireView())
        val code = backend.log.last { it.startsWith("Statement of card") }.substringAfterLast('*')
        // A wrong code is refused with the stand-in's words, and the check waits for the right one.
        check.editText.setText(if (code == "0000") "1111" else "0000")
        check.button.performClick()
        CardSteps.waitFor("the refusal") { CardSteps.texts(activity).any { it.contains("The descriptor code is wrong") } }
        assertTrue(CardSteps.texts(activity).toString(), CardSteps.texts(activity).any { it.endsWith("The descriptor code is wrong\n\nCheck the code in the charge on your card statement.") })
        check.editText.setText(code)
        check.button.performClick()
        boughtFor100Eur(activity)
    }
}
