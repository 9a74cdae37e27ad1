package app.converter.buy

import app.addcard.AddCardFragment
import account.AccountFragment
import app.mainflow.MainFlowFragment
import app.portfolio.PortfolioFragment
import app.start.AppTestRunner
import app.start.ReturningUser
import app.transactiondetail.TransactionDetailFragment
import com.weldano.core.databinding.FragmentAddCardBinding
import com.weldano.app.R
import com.weldano.core.databinding.FragmentConverterBuyBinding
import com.weldano.core.databinding.FragmentMainFlowBinding
import com.weldano.core.databinding.FragmentRedirectCardBinding
import com.weldano.ui.app.AppActivity
import com.weldano.ui.redirect.RedirectFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.Backend

/** Buying crypto with a card through the screens: the portfolio's "Buy BTC", the payment types, the card, the amount, the bank's 3DS page, the result. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardBuyTest {

    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend(port = 0).start()
        System.setProperty("weldano.backend", backend.address)
    }

    @After
    fun stopBackend() = backend.stop()

    private fun btc() = backend.user("ann@example.com")!!.balances["BTC"] ?: 0.0

    /** The bank's 3DS page the app shows: confirmed over HTTP, then the page the bank sends the web view to. */
    private fun confirmBankPage(activity: AppActivity) {
        CardSteps.waitFor("the bank's page") { CardSteps.shown(activity).any { it is RedirectFragment } }
        val web = FragmentRedirectCardBinding.bind(CardSteps.shown(activity).last { it is RedirectFragment }.requireView()).webView
        shadowOf(web).webViewClient.onPageStarted(web, CardSteps.confirm3ds(shadowOf(web).lastLoadedUrl), null)
    }

    /** On the buy converter: 100 EUR, the card's CVC, then Send once the quote is in; the bank's page; the result. */
    private fun buy100Eur(activity: AppActivity, screenshots: Boolean) {
        CardSteps.waitFor("the buy converter") { CardSteps.shown(activity).any { it is BuyConverterFragment } }
        val converter = FragmentConverterBuyBinding.bind(CardSteps.shown(activity).last { it is BuyConverterFragment }.requireView())
        converter.converterPanel.inputs.fiatInput.requestFocus()
        converter.converterPanel.inputs.fiatInput.setText("100")
        converter.converterPanel.amountField.setText("123")
        CardSteps.waitFor("the quote for 100 EUR") { CardSteps.texts(activity).any { it.startsWith("Send") && it.endsWith("100") && CardSteps.enabled(activity, it) } }
        if (screenshots) CardSteps.screenshot(activity, "buy_quote")
        assertTrue(CardSteps.texts(activity).containsAll(listOf("Fee", "€\u00a02.44", "Total", "Rate")))
        CardSteps.tap(activity, CardSteps.texts(activity).first { it.startsWith("Send") })
        confirmBankPage(activity)
        CardSteps.waitFor("the result") { CardSteps.shown(activity).any { it is TransactionDetailFragment } }
        if (screenshots) CardSteps.screenshot(activity, "buy_result")
        assertTrue(CardSteps.texts(activity).contains("97.56 EUR"))
    }

    @Test
    fun buysWithANewCardThenAgainWithTheSavedCard() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        val activity = ReturningUser.launchAndUnlock()
        CardSteps.waitFor("the BTC wallet") { CardSteps.find(activity, "Buy BTC") != null }
        CardSteps.tap(activity, "Buy BTC")
        CardSteps.waitFor("the payment types") { CardSteps.find(activity, "Add card") != null }
        CardSteps.screenshot(activity, "payment_types")
        CardSteps.tap(activity, "Add card")
        CardSteps.waitFor("the card form") { CardSteps.shown(activity).any { it is AddCardFragment } }
        CardSteps.screenshot(activity, "card_form")
        val form = FragmentAddCardBinding.bind(CardSteps.shown(activity).last { it is AddCardFragment }.requireView())
        form.cvvInput.setText("4111 1111 1111 1111")
        form.nameInput.setText("12/30")
        form.cardNumberInput.setText("123")
        form.expiryInput.setText("ANN LEE")
        CardSteps.waitFor("the form to settle", 2) { form.submitButton.isEnabled }
        form.submitButton.performClick()
        confirmBankPage(activity)
        buy100Eur(activity, screenshots = true)
        val bought = btc()
        assertEquals(100.0 / 1.025 / 39449.54, bought, 1e-7)

        // Back on the portfolio, pulled to refresh, the wallet holds the bought BTC.
        CardSteps.back(activity)
        CardSteps.waitFor("the converter again") { CardSteps.shown(activity).any { it is BuyConverterFragment } }
        CardSteps.closeSheet(activity)
        CardSteps.pullToRefresh(CardSteps.shown(activity).last { it is PortfolioFragment }.requireView())
        CardSteps.waitFor("the portfolio's balance") { CardSteps.find(activity, "97.56 EUR") != null }

        // Again, with the card the first buy saved: the account's linked card.
        val mainFlow = activity.supportFragmentManager.fragments.single { it is MainFlowFragment }
        FragmentMainFlowBinding.bind(mainFlow.requireView()).bottomNavigation.selectedItemId = R.id.nav_item_account
        CardSteps.waitFor("the account") { CardSteps.shown(activity).any { it is AccountFragment } }
        CardSteps.scrollTo(activity, CardSteps.shown(activity).last { it is AccountFragment }.requireView(), "VISA · 1111")
        CardSteps.screenshot(activity, "account_cards")
        CardSteps.tap(activity, "VISA · 1111")
        buy100Eur(activity, screenshots = false)
        assertEquals(2 * bought, btc(), 1e-7)
    }
}
