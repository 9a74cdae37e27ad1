package wallet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.server.ServerAddress
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.start.Screens
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.SdkConfig
import tracking.create
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Steps of the wallet tests: a balance bought through the stand-in before the app starts, then what the user sees and taps. */
object WalletSteps {

    /** Binds a Visa card and buys each (crypto, fiat amount in EUR) with it through the app's SDK, confirming the bank's 3DS pages. */
    fun buy(vararg orders: Pair<String, String>) = runBlocking {
        val sdk = SdkConfig.create(RuntimeEnvironment.getApplication(), ServerAddress.baseUrl, false, "0", "0", "af", "device", "Android 35", false, null)
        val back = "https://3ds.payments.example/?"
        val card = sdk.getConfigApi().payByCard("Ann Lee", "4111111111111111", "123", "12", "30", back, 24, "en", 800, 400, 0, "test", true, 800, 400, null, null)
        confirm3ds(card.redirect!!.uriTemplate)
        orders.forEach { (crypto, amount) ->
            val quote = sdk.getUserApi().paymentService.convert("EUR", crypto, amount, false)
            val order = sdk.getUserApi().paymentService.payByCard(card.id!!, "123", quote.token, back, 24, "en", 800, 400, 0, "test", true, 800, 400, null, null)
            confirm3ds(order.redirect!!.uriTemplate)
        }
    }

    private fun confirm3ds(page: String) {
        val connection = URL("$page/confirm").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.responseCode
        connection.disconnect()
    }

    /** The text showing [amount] of [crypto] with the six display digits the stand-in gives crypto ("+0.002534 BTC"), if any. */
    fun amountText(activity: FragmentActivity, amount: Double, crypto: String, sign: String = ""): String? =
        texts(activity).firstOrNull { text ->
            Regex("""${Regex.escape(sign)}(\d+\.\d{6}) $crypto""").matchEntire(text)?.groupValues?.get(1)?.toDouble()?.let { Math.abs(it - amount) < 2e-6 } == true
        }

    /** Runs the main looper, letting the device's clock go on (screens post steps with delays), until [done] holds. */
    var debug: (() -> String)? = null

    fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            looper.idleFor(Duration.ofMillis(50))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what " + debug?.invoke())
            Thread.sleep(20)
        }
    }

    /** Every fragment on screen, dialogs included. */
    fun shown(activity: FragmentActivity): List<Fragment> {
        fun walk(fragments: List<Fragment>): List<Fragment> =
            fragments.filter { it.isAdded && (it.view != null || it is DialogFragment) }.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk(activity.supportFragmentManager.fragments)
    }

    private fun roots(activity: FragmentActivity): List<View> =
        listOf(activity.window.decorView) + shown(activity).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    /** Every text the activity's windows (its own and its dialogs') show, in tree order, no-break spaces as spaces. */
    fun texts(activity: FragmentActivity): List<String> = roots(activity).flatMap { Screens.texts(it) }.map { it.replace('\u00A0', ' ') }

    /** Saves a PNG of the activity's window with its dialogs drawn over it, their sheets dragged fully open. */
    fun screenshot(activity: FragmentActivity, name: String) {
        roots(activity).mapNotNull { it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) }
            .forEach { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
        waitFor("the sheets to open", 5) { true }
        val base = activity.window.decorView
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots(activity).forEach { it.draw(canvas) }
        File("target/screenshots/$name.png").apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Whether the view showing [text] takes room on the screen (a view of no width or height shows nothing). */
    fun drawn(activity: FragmentActivity, text: String): Boolean =
        roots(activity).firstNotNullOfOrNull { find(it, text) }?.let { it.width > 0 && it.height > 0 } == true

    /** Taps the view showing [text], or the nearest of its parents that takes taps (a list row). */
    fun tap(activity: FragmentActivity, text: String) {
        var view: View = roots(activity).firstNotNullOfOrNull { find(it, text) } ?: throw AssertionError("nothing shows \"$text\"")
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: throw AssertionError("\"$text\" takes no taps")
        view.performClick()
    }

    private fun find(root: View, text: String): TextView? = when {
        !root.isShown -> null
        root is TextView && root.text.toString().replace('\u00A0', ' ') == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}
