package app.transfer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.mainflow.MainFlowFragment
import app.start.ReturningUser
import app.start.Screens
import com.weldano.core.databinding.FragmentMainFlowBinding
import com.weldano.core.databinding.FragmentTransactionTypeBinding
import com.weldano.ui.app.AppActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import server.Backend
import tracking.SdkConfig
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** A returning user with a complete check and a BTC balance, and the screens the transfer tests pass through. */
object TransferScreens {

    /**
     * Makes the user, then buys 500 EUR of BTC with a card through the app's SDK classes, 3DS pages confirmed,
     * as src/test/java/server/CardBuyTest.kt does, runs [beforeLaunch], and launches the app to the main tabs.
     */
    fun userWithBitcoin(backend: Backend, email: String, beforeLaunch: () -> Unit = {}): AppActivity {
        ReturningUser.create(backend, email, checked = true)
        runBlocking {
            val sdk = GlobalContext.get().get<SdkConfig>()
            val back = "https://3ds.payments.example/?"
            val card = sdk.getConfigApi().payByCard("Ann Lee", "4111111111111111", "123", "12", "30", back,
                24, "en", 800, 400, 0, "test", true, 800, 400, null, null)
            confirm3ds(card.redirect!!.uriTemplate)
            val buys = sdk.getUserApi().paymentService
            val quote = buys.convert("EUR", "BTC", "500", false)
            val order = buys.payByCard(card.id!!, "123", quote.token, back, 24, "en", 800, 400, 0, "test", true, 800, 400, null, null)
            confirm3ds(order.redirect!!.uriTemplate)
        }
        beforeLaunch()
        return ReturningUser.launchAndUnlock()
    }

    private fun confirm3ds(page: String) {
        val connection = URL("$page/confirm").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.getHeaderField("Location")
        connection.disconnect()
    }

    /** The centre button of the main tabs, then a row of the transaction-type sheet. */
    fun openTransactionType(activity: AppActivity): FragmentTransactionTypeBinding {
        val mainFlow = activity.supportFragmentManager.fragments.single { it is MainFlowFragment }
        FragmentMainFlowBinding.bind(mainFlow.requireView()).imageView.performClick()
        Screens.waitUntil("the transaction-type sheet") { Screens.top(activity) is ui.transaction.type.TransactionTypeFragment }
        return FragmentTransactionTypeBinding.bind(Screens.top(activity)!!.requireView())
    }

    /**
     * As [Screens.waitUntil], but the main looper's clock moves on as a device's does, so delayed work
     * (screens that fill their pages 300 ms after they open, debounced lists) runs too.
     */
    fun waitUntil(what: String, seconds: Int = 15, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            looper.idleFor(Duration.ofMillis(50))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** As [waitUntil], and a timeout names the texts of the visible screen. */
    fun waitOn(activity: FragmentActivity, what: String, done: () -> Boolean) =
        try { waitUntil(what, done = done) } catch (e: AssertionError) { throw AssertionError("${e.message}; the screen shows ${texts(activity)}") }

    /** The window the visible screen is drawn in: a sheet's or dialog's own window, else the activity's. */
    fun window(activity: FragmentActivity): View {
        var fragment = Screens.top(activity)
        while (fragment != null && fragment !is DialogFragment) fragment = fragment.parentFragment
        return (fragment as? DialogFragment)?.dialog?.window?.decorView ?: activity.window.decorView
    }

    fun texts(activity: FragmentActivity): List<String> = Screens.texts(window(activity))

    fun findText(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    private fun lists(root: View): List<RecyclerView> = when (root) {
        is RecyclerView -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { lists(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Whether a row of the screen's lists shows [text], scrolled to if need be. */
    fun showsRow(activity: FragmentActivity, text: String): Boolean = reveal(activity, text) != null

    /** Scrolls the screen's lists, as a user does on a small screen, until a row shows [text]. */
    private fun reveal(activity: FragmentActivity, text: String): View? {
        findText(window(activity), text)?.let { return it }
        for (list in lists(window(activity)).filter { it.isShown }) {
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idle()
                findText(window(activity), text)?.let { return it }
            }
        }
        return null
    }

    /** Taps the list row that shows [text], scrolling to it first. */
    fun tapRow(activity: FragmentActivity, text: String) {
        var view: View = reveal(activity, text) ?: throw AssertionError("no row \"$text\" in ${texts(activity)}")
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
    }

    /** A PNG of the visible window, sheets and dialogs included. */
    fun screenshot(activity: FragmentActivity, name: String): File {
        val root = window(activity)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return File("target/screenshots/$name.png").apply {
            parentFile?.mkdirs()
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
