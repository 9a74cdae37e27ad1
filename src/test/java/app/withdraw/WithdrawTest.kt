package app.withdraw

import android.os.SystemClock
import android.view.MotionEvent
import app.phone.VerifyCodeFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens.top
import app.transfer.TransferScreens
import app.transfer.TransferScreens.texts
import app.transfer.TransferScreens.waitUntil
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.weldano.core.databinding.FragmentVerifyBinding
import com.weldano.core.databinding.FragmentWithdrawWalletBinding
import com.weldano.ui.app.AppActivity
import com.weldano.ui.qr.QrScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import app.transactiondetail.TransactionDetailFragment
import app.converter.buy.CardSteps
import com.weldano.ui.redirect.RedirectFragment
import org.robolectric.shadows.ShadowToast

/** Withdraw BTC from the centre button's "send" row to another wallet: typed, scanned and refused addresses. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WithdrawTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend
    private val email = "ann@example.com"
    private val typed = "bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq"

    private fun btc() = backend.user(email)!!.balances["BTC"]!!

    /** Centre button, "Send or sell crypto", the wallet, then "Other wallet": the withdraw form. */
    private fun openWithdraw(activity: AppActivity): FragmentWithdrawWalletBinding {
        TransferScreens.openTransactionType(activity).layoutSecond.performClick()
        waitUntil("the recipients") { TransferScreens.findText(TransferScreens.window(activity), "Other wallet") != null }
        TransferScreens.tapRow(activity, "Other wallet")
        // The form is ready for an amount once it has put in the smallest one, with its fee, on the send button.
        TransferScreens.waitOn(activity, "the withdraw form") { top(activity) is WithdrawWalletFragment && texts(activity).any { it.startsWith("Send") && it.endsWith("BTC") } }
        return (top(activity) as WithdrawWalletFragment).binding
    }

    /** Types the amount as a user does: the field focused, then its text. */
    private fun typeAmount(form: FragmentWithdrawWalletBinding, amount: String) {
        form.converterSection.inputs.cryptoInput.requestFocus()
        form.converterSection.inputs.cryptoInput.setText(amount)
    }

    /** Taps the send button once it offers to send [total] BTC, the amount with its fee. */
    private fun send(activity: AppActivity, total: Double) {
        fun label() = texts(activity).firstOrNull { it.startsWith("Send") && it.endsWith("BTC") }
        waitUntil("the send button for $total BTC in ${texts(activity)}") { label()?.removePrefix("Send")?.removeSuffix("BTC")?.trim()?.toDoubleOrNull() == total }
        TransferScreens.findText(TransferScreens.window(activity), label()!!)!!.performClick()
    }

    /** The code from the stand-in's e-mail on the code screen, then the withdrawal's result. */
    private fun confirm(activity: AppActivity) {
        waitUntil("the code screen") { top(activity) is VerifyCodeFragment }
        FragmentVerifyBinding.bind(top(activity)!!.requireView()).codeInput.setText(ReturningUser.codeSentTo(backend, email))
        waitUntil("the withdrawal's result") { top(activity) is TransactionDetailFragment }
    }

    @Test
    fun withdrawsToATypedAddressWithTheStandInsFeeAfterTheCode() {
        val activity = TransferScreens.userWithBitcoin(backend, email)
        val before = btc()
        val form = openWithdraw(activity)
        typeAmount(form, "0.001")
        form.converterSection.addressInput.setText(typed)
        // The stand-in's fees for BTC: slow 0.0002, normal 0.0003, fast 0.0005; the slow one is taken first.
        waitUntil("the fee") { texts(activity).contains("Fee 3+ h") }
        TransferScreens.screenshot(activity, "withdraw_form")
        send(activity, 0.0012)
        waitUntil("the code screen") { top(activity) is VerifyCodeFragment }
        waitUntil("the recipient") { FragmentVerifyBinding.bind(top(activity)!!.requireView()).textTwo.text.toString() == "Enter the code we sent to an***@example.com" }
        activity.onBackPressed()

        // The fee row opens the stand-in's three fees; the fast one costs 0.0005 BTC.
        waitUntil("the withdraw form again") { top(activity) is WithdrawWalletFragment }
        form.converterSection.labelTwo.performClick()
        waitUntil("the fee sheet") { top(activity).let { it is estimatefee.select.EstimateFeeSelector && it.parentFragment!!.isResumed } && texts(activity).any { it.endsWith("0.00050000 BTC") } }
        TransferScreens.screenshot(activity, "withdraw_fee_sheet")
        TransferScreens.tapRow(activity, texts(activity).single { it.endsWith("0.00050000 BTC") })
        send(activity, 0.0015)
        confirm(activity)

        assertEquals(before - 0.0015, btc(), 1e-9)
        assertEquals(typed, backend.user(email)!!.transactions.first().address)
        TransferScreens.screenshot(activity, "withdraw_result")
        // Back from the result leads to the tabs.
        activity.onBackPressed()
        waitUntil("the tabs again") { top(activity) is app.portfolio.PortfolioFragment }
    }

    @Test
    fun withdrawsToAScannedAddressAndRefusesABadOneWithTheStandInsMessage() {
        val activity = TransferScreens.userWithBitcoin(backend, email)
        val before = btc()
        val form = openWithdraw(activity)
        typeAmount(form, "0.002")
        form.converterSection.addressInput.setText("not an address!")
        send(activity, 0.0022)
        waitUntil("the stand-in's message") { texts(activity).any { it.contains("Check the address") && it.contains("This is not a Bitcoin address") } }
        assertEquals(before, btc(), 1e-9)
        TransferScreens.screenshot(activity, "withdraw_refused")

        // The scan icon at the field's end opens the scanner; its decoder reads a QR of the address.
        val address = form.converterSection.addressInput
        val x = address.width - 2f
        val time = SystemClock.uptimeMillis()
        address.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, address.height / 2f, 0))
        address.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, address.height / 2f, 0))
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(QrScannerActivity::class.java.name, request.intent.component!!.className)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java, request.intent).setup().get()
        scanner.handleResult(decodeQrOf(typed))
        assertTrue(scanner.isFinishing)
        shadowOf(activity).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        waitUntil("the scanned address in the form") { address.text.toString() == typed }

        send(activity, 0.0022)
        confirm(activity)
        assertEquals(before - 0.0022, btc(), 1e-9)
        assertEquals(typed, backend.user(email)!!.transactions.first().address)
    }

    @Test
    fun keepsTheAmountTypedFirstAndTakesARecentAddressFromTheAddressFieldsSelector() {
        val activity = TransferScreens.userWithBitcoin(backend, email)
        val before = btc()
        val form = openWithdraw(activity)
        // Typed as soon as the form shows, while the answer for its first amount is still out.
        typeAmount(form, "0.0007")
        form.converterSection.addressInput.setText(typed)
        waitUntil("the fee for the address") { texts(activity).any { it.startsWith("€") && it.contains("0.000200") } }
        send(activity, 0.0009)
        waitUntil("the code screen") { top(activity) is VerifyCodeFragment }
        FragmentVerifyBinding.bind(top(activity)!!.requireView()).codeInput.setText("00000")
        waitUntil("the wrong code refused") { texts(activity).contains("Invalid code") }
        assertEquals(before, btc(), 1e-9)
        waitUntil("the code field again") { FragmentVerifyBinding.bind(top(activity)!!.requireView()).codeInput.isEnabled }
        confirm(activity)
        assertEquals(before - 0.0009, btc(), 1e-9)

        // A new launch: the address field opens its selector, which lists the address just used.
        val again = ReturningUser.launchAndUnlock()
        val second = openWithdraw(again)
        second.converterSection.addressInput.performClick()
        waitUntil("the selector with the recent address") { top(again) is app.confirm.WithdrawSelectorFragment && texts(again).any { it.startsWith("bc1q") } }
        TransferScreens.screenshot(again, "withdraw_selector")
        TransferScreens.tapRow(again, texts(again).first { it.startsWith("bc1q") })
        waitUntil("the form for the recent address") { (top(again) as? WithdrawWalletFragment)?.binding?.converterSection?.addressInput?.text?.toString() == typed }
        val third = (top(again) as WithdrawWalletFragment).binding
        waitUntil("the form's fee") { texts(again).any { it.startsWith("€") && it.contains("0.000200") } }
        typeAmount(third, "0.0005")
        send(again, 0.0007)
        confirm(again)
        assertEquals(before - 0.0016, btc(), 1e-9)
        assertEquals(typed, backend.user(email)!!.transactions.first().address)
    }

    /** The address field's selector offers a new card: one that its bank declines is not linked, and the card's flow leaves with the words. */
    @Test
    fun aCardDeclinedByItsBankFromTheAddressFieldsSelectorIsNotLinked() {
        val activity = TransferScreens.userWithBitcoin(backend, email)
        openWithdraw(activity).converterSection.addressInput.performClick()
        waitUntil("the selector") { top(activity) is app.confirm.WithdrawSelectorFragment && texts(activity).contains("Transaction type") }
        TransferScreens.tapRow(activity, "Transaction type")
        CardSteps.sendCardForm(activity, "5555 5555 5555 4444")
        CardSteps.confirmBankPage(activity, "decline")
        waitUntil("the words") { ShadowToast.getTextOfLatestToast() == "The card could not be linked." }
        waitUntil("the card's flow left") { CardSteps.shown(activity).none { it is RedirectFragment } }
        assertEquals("555555******4444 failed", backend.user(email)!!.cards.last().let { it.number + " " + it.status })
    }

    /** What the scanner's decoder hands over for a QR code made from [text]. */
    private fun decodeQrOf(text: String): com.google.zxing.Result {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) 0xFF000000.toInt() else -1 }
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(matrix.width, matrix.height, pixels))))
    }
}
