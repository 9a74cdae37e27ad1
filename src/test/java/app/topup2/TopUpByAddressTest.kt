package app.topup2

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.transfer.TransferScreens
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import com.weldano.core.databinding.FragmentTopUpWalletSimpleBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Top up by address: the centre button's sheet, the wallet's address and its QR, copy and share. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TopUpByAddressTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    /** Reads the QR as a camera would see it on the screen's white background, with a quiet zone around it. */
    private fun decode(code: Bitmap): String {
        val bitmap = Bitmap.createBitmap(code.width + 80, code.height + 80, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE); drawBitmap(code, 40f, 40f, null) }
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // As a scanner does, a second binarizer reads what the first finds no code in: with the logo over the code's
        // centre, the local one misses about one address in a hundred.
        return runCatching { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))) }
            .getOrElse { MultiFormatReader().decode(BinaryBitmap(GlobalHistogramBinarizer(source))) }.text
    }

    @Test
    fun showsTheWalletAddressAndItsQrThenCopiesAndSharesIt() {
        val activity = TransferScreens.userWithBitcoin(backend, "ann@example.com")
        val sheet = TransferScreens.openTransactionType(activity)
        assertEquals(listOf("Receive to your wallet address", "Send or sell crypto", "Top up with a card or account"), TransferScreens.texts(activity))
        TransferScreens.screenshot(activity, "transaction_type")
        sheet.layoutFirst.performClick()

        val expected = "btc1" + backend.user("ann@example.com")!!.id.replace("-", "").take(30)
        waitUntil("the top-up address") { top(activity) is TopUpConverterFragment && TransferScreens.texts(activity).contains(expected) }
        val screen = FragmentTopUpWalletSimpleBinding.bind(top(activity)!!.requireView())
        assertTrue(backend.log.contains("GET /v1.6/topup/address?currency=BTC"))
        assertEquals(expected, decode((screen.imageView.drawable as BitmapDrawable).bitmap))
        TransferScreens.screenshot(activity, "top_up_address")

        screen.hintText.performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(expected, clipboard.primaryClip!!.getItemAt(0).text.toString())

        screen.submitButton.performClick()
        waitUntil("the share sheet") { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(expected, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))

        // Another of the user's wallets, chosen at the top: the screen shows that wallet's address.
        screen.balanceConverter.fromCurrency.performClick()
        waitUntil("the wallets to choose") { top(activity) !is TopUpConverterFragment && TransferScreens.showsRow(activity, "Ethereum") }
        TransferScreens.tapRow(activity, "Ethereum")
        val ethereum = "eth1" + backend.user("ann@example.com")!!.id.replace("-", "").take(30)
        waitUntil("the Ethereum address") { top(activity) is TopUpConverterFragment && TransferScreens.texts(activity).contains(ethereum) }
        assertEquals(ethereum, decode((FragmentTopUpWalletSimpleBinding.bind(top(activity)!!.requireView()).imageView.drawable as BitmapDrawable).bitmap))

        // A tap on the address opens its own screen: the address and its copy button on an opaque background.
        FragmentTopUpWalletSimpleBinding.bind(top(activity)!!.requireView()).titleText.performClick()
        waitUntil("the address screen") { top(activity) is app.banner.CopiedBannerActivity }
        val large = top(activity)!!.requireView()
        assertEquals(listOf(ethereum, "Copy address"), app.start.Screens.texts(large))
        assertEquals(0xFF, ((large.background as android.graphics.drawable.ColorDrawable).color ushr 24))
        TransferScreens.screenshot(activity, "top_up_address_large")
    }
}
