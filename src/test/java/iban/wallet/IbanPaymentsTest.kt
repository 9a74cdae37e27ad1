package iban.wallet

import app.converter.zentedor.ZenteDorConverterFragment
import app.elvirix.ConverterSellFragment
import app.exchange4.IbanResultFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.Screens.top
import app.transfer.TransferScreens
import app.transfer.TransferScreens.texts
import app.transfer.TransferScreens.waitUntil
import app.wallet3.IbanWalletQueries
import com.weldano.ui.app.AppActivity
import com.weldano.uiibantransactions.databinding.FragmentTransactionsBinding
import app.syronex.SyroNexFragment
import app.converter.buy.CardSteps
import com.weldano.uiibanwithdraw.databinding.FragmentHeaderBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode
import requisites.RequisitesFragment
import app.melberex.ZenteDorInvoiceFragment
import payments.IbanPaymentDetailsFragment
import java.math.BigDecimal
import java.math.RoundingMode

/** The IBAN wallet from the portfolio's IBAN row: selling crypto into the account, buying with its balance, withdrawing to a bank. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IbanPaymentsTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend
    private val email = "ann@example.com"

    private fun user() = backend.user(email)!!

    /** A user with bitcoin and an IBAN account (opened as IBAN start's button opens it, see IbanStartTest), on the main tabs. */
    private fun userWithIban(): AppActivity = TransferScreens.userWithBitcoin(backend, email) {
        val opened = GlobalContext.get().get<IbanWalletQueries>().getIbanWallets().test()
        waitUntil("the IBAN account") { opened.valueCount() == 1 }
    }

    /** The same user on the IBAN wallet. */
    private fun ibanWallet(): Pair<AppActivity, FragmentTransactionsBinding> = userWithIban().let { it to openWallet(it) }

    private fun openWallet(activity: AppActivity): FragmentTransactionsBinding {
        waitUntil("the portfolio's IBAN row") { TransferScreens.showsRow(activity, "€") }
        TransferScreens.tapRow(activity, "€")
        waitUntil("the IBAN wallet") { top(activity) is IbanWalletFragment }
        return FragmentTransactionsBinding.bind(top(activity)!!.requireView())
    }

    /** Pulls the wallet's history down; the history loads again and the spinner stops. */
    private fun pullToRefresh(wallet: FragmentTransactionsBinding) {
        CardSteps.pullToRefresh(wallet.root)
        waitUntil("the history loaded again") { !wallet.swipeRefresh.isRefreshing }
    }

    /**
     * Types [amount] of crypto into the converter once its send button is there (reading [send], when given, as the
     * quote of the typed amount has come), then taps it; gives what the form showed.
     */
    private fun convert(activity: AppActivity, input: android.widget.EditText, amount: String, send: String? = null): List<String> {
        input.requestFocus()
        input.setText(amount)
        fun label() = texts(activity).firstOrNull { it.startsWith("Send") && it.contains("€") && (send == null || it.replace('\u00a0', ' ') == send) }
        TransferScreens.waitOn(activity, "the send button with the total") { label() != null }
        val form = texts(activity).map { it.replace('\u00a0', ' ') }
        TransferScreens.findText(TransferScreens.window(activity), label()!!)!!.performClick()
        waitUntil("the result") { top(activity) is IbanResultFragment }
        return form
    }

    private fun money(amount: Double) = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString()
    private fun crypto(amount: Double) = BigDecimal.valueOf(amount).setScale(6, RoundingMode.FLOOR).toPlainString()

    /** The value a form shows beside [label]. */
    private fun List<String>.beside(label: String) = this[indexOf(label) + 1]

    @Test
    fun sellsBitcoinIntoTheAccountListsItAndBuysBackWithTheBalance() {
        val (activity, wallet) = ibanWallet()
        val btc = user().balances["BTC"]!!

        // Sell: the wallet's first action, then the bitcoin wallet as the source.
        wallet.buttons.binding.firstText.performClick()
        waitUntil("the sources") { TransferScreens.showsRow(activity, "Bitcoin") }
        TransferScreens.tapRow(activity, "Bitcoin")
        waitUntil("the sell converter") { top(activity) is ConverterSellFragment && texts(activity).any { it.startsWith("Send") } }
        convert(activity, (top(activity) as ConverterSellFragment).cryptoInput!!, "0.005")
        assertEquals(btc - 0.005, user().balances["BTC"]!!, 1e-9)
        val euros = user().ibanBalance
        val held = user().balances["BTC"]!!
        assertTrue(euros > 0)

        activity.onBackPressed()
        val again = openWallet(activity)
        // The sale is listed with what the account was credited: the amount sold less its fee.
        waitUntil("the sale in the wallet's history") { texts(activity).contains("Sale") }
        assertTrue(texts(activity).toString(), "+${money(euros)} EUR" in texts(activity))
        TransferScreens.screenshot(activity, "iban_wallet")

        // Buy: the second action, then the bitcoin wallet as the recipient, paid from the account.
        again.buttons.binding.labelText.performClick()
        waitUntil("the recipients") { TransferScreens.showsRow(activity, "Bitcoin") }
        TransferScreens.tapRow(activity, "Bitcoin")
        waitUntil("the IBAN buy converter") { top(activity) is ZenteDorConverterFragment && texts(activity).any { it.startsWith("Send") } }
        val form = convert(activity, (top(activity) as ZenteDorConverterFragment).cryptoInput!!, "0.001", "Send € 40.44")
        val result = texts(activity)
        // The form's fee and total are those charged: 0.001 BTC at 39449.54 EUR and the stand-in's 2.5 % fee.
        assertEquals(listOf("€ 0.99", "€ 40.44"), listOf(form.beside("Fee"), form.beside("Total")))
        // The header: the account's balance over its currency, and the bitcoin held over the wallet's.
        assertEquals(listOf(money(euros), crypto(held)), listOf(form[form.indexOf("EUR") - 1], form[form.indexOf("BTC") - 1]).map { it.trim() })
        assertEquals(40.44, euros - user().ibanBalance, 1e-9)
        TransferScreens.screenshot(activity, "iban_buy_result")
        // The result: the bitcoin bought and the euros paid with the fee, each once with its code.
        assertTrue(result.toString(), result.any { it.matches(Regex("\\+0\\.0010*[\\s\u00a0]BTC")) } && "-40.44 EUR" in result)
        assertEquals(btc - 0.004, user().balances["BTC"]!!, 1e-9)

        // The buy is listed with what the account was charged: the bitcoin's price and its fee.
        activity.onBackPressed()
        val history = openWallet(activity)
        waitUntil("the buy in the wallet's history") { "-40.44 EUR" in texts(activity) }

        // A pull loads the history again from its first page.
        val asked = backend.log.size
        pullToRefresh(history)
        assertTrue(synchronized(backend.log) { backend.log.drop(asked).first { "accounts/transactions?" in it } }.contains("offset=0&"))

        // The sale's details: the total credited has its own label.
        TransferScreens.tapRow(activity, "Sale")
        waitUntil("the sale's details") { "Total" in texts(activity) }
        TransferScreens.screenshot(activity, "iban_sale_details")
    }

    @Test
    fun showsTheAccountsRequisites() {
        val (activity, wallet) = ibanWallet()
        wallet.buttons.binding.icon.performClick()
        val iban = user().ibans.single().first
        waitUntil("the requisites") { top(activity) is RequisitesFragment && texts(activity).contains(iban) }
        assertTrue(texts(activity).containsAll(listOf("Ann Lee", "WELDLT22")))
        TransferScreens.screenshot(activity, "iban_requisites")
    }

    @Test
    fun theAccountsRecipientsOfferABankAccountForAWithdrawal() {
        val (activity, wallet) = ibanWallet()
        // The account's history is empty: a pull ends as one that found nothing.
        pullToRefresh(wallet)
        wallet.buttons.binding.labelText.performClick()
        waitUntil("the bank account among the recipients") { TransferScreens.showsRow(activity, "Bank account") }
        TransferScreens.tapRow(activity, "Bank account")
        waitUntil("the IBAN withdrawal form") { top(activity) is SyroNexFragment && "Choose the account to send from" in texts(activity) }
        // The header's empty parts: the account to send from, and "Not specified" under the description and the recipient.
        val header = FragmentHeaderBinding.bind(top(activity)!!.requireView()).withdrawHeader
        assertEquals(listOf("Not specified", "Not specified"), listOf(header.labelView.text.toString(), header.toInput.text.toString()))
        TransferScreens.screenshot(activity, "iban_withdraw_form")
    }

    @Test
    fun buysByInvoiceWithThePaymentDetails() {
        // The centre button's "top up" row, then a bank transfer as the source: an invoice in euros.
        val activity = userWithIban()
        TransferScreens.openTransactionType(activity).layoutThird.performClick()
        waitUntil("the sources") { TransferScreens.showsRow(activity, "Bank account") }
        TransferScreens.tapRow(activity, "Bank account")
        waitUntil("the invoice converter") { top(activity) is ZenteDorInvoiceFragment && texts(activity).any { it.startsWith("Send") } }
        val invoice = top(activity) as ZenteDorInvoiceFragment
        invoice.fiatInput!!.requestFocus()
        invoice.fiatInput!!.setText("100")
        // The button first shows the total of the form's starting minimum, then that of the 100 EUR typed.
        TransferScreens.waitOn(activity, "the send button with the total") { texts(activity).any { it.replace('\u00a0', ' ') == "Send € 102.5" } }
        TransferScreens.screenshot(activity, "iban_invoice")
        // The form's fee and total are those of the invoice: 100 EUR and the stand-in's 2.5 % buy fee.
        val form = texts(activity).map { it.replace('\u00a0', ' ') }
        assertEquals(listOf("€ 2.5", "€ 102.5"), listOf(form.beside("Fee"), form.beside("Total")))
        // The header: the bitcoin held over the wallet bought into.
        assertEquals(crypto(user().balances["BTC"]!!), form[form.indexOf("BTC") - 1].trim())
        TransferScreens.findText(TransferScreens.window(activity), texts(activity).first { it.startsWith("Send") })!!.performClick()
        // The invoice waits for the bank transfer whose details the screen gives: the amount to send and the IBAN to send it to.
        val iban = user().ibans.single().first
        TransferScreens.waitOn(activity, "the payment details") { top(activity) is IbanPaymentDetailsFragment && texts(activity).any { it.replace(" ", "") == iban } }
        TransferScreens.screenshot(activity, "iban_payment_details")
        // 100 EUR and the stand-in's 2.5 % fee.
        val shown = texts(activity).map { it.replace('\u00a0', ' ') }
        assertEquals("€ 102.50", shown[shown.indexOf("Transfer amount") + 1])
        assertEquals("€ 39449.54", shown[shown.indexOf("1 BTC =") + 1])
        // The bitcoin bought, named once by its code.
        assertTrue(shown.toString(), shown[shown.indexOf("€ 100.00") - 1].matches(Regex("[0-9.]+ BTC =")))
        assertEquals("pending", user().transactions.first().status)
    }
}
