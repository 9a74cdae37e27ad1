package app.converter.buy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.WindowManagerGlobal
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.addcard.AddCardFragment
import app.auth.AuthRepository
import app.start.Screens
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.weldano.core.databinding.FragmentAddCardBinding
import com.weldano.core.databinding.FragmentRedirectCardBinding
import com.weldano.ui.redirect.RedirectFragment
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import server.Backend
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Steps a card test takes as the user would: taps on what a screen shows, the bank's 3DS page over HTTP. */
object CardSteps {
    /**
     * Runs the main looper until [done] holds, as Screens.waitUntil does, and lets the device's clock go on meanwhile
     * (screens post their steps with delays, e.g. the payment-type pages after 300 ms); fails after [seconds].
     */
    fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            looper.idleFor(Duration.ofMillis(50))
            // Draws the windows' frames as a device does, so view animations (screen changes) run to their end.
            WindowManagerGlobal.getInstance().let { wm -> wm.getViewRootNames().mapNotNull { wm.getRootView(it) } }
                .filter { it.width > 0 && it.height > 0 }
                .forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Every fragment on screen, dialogs included, deepest last. */
    fun shown(activity: FragmentActivity): List<Fragment> {
        fun walk(fragments: List<Fragment>): List<Fragment> =
            fragments.filter { it.isAdded && (it.view != null || it is DialogFragment) }.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk(activity.supportFragmentManager.fragments)
    }

    /** The views of every window the activity shows (its own and its dialogs'). */
    fun roots(activity: FragmentActivity): List<View> =
        listOf(activity.window.decorView) + shown(activity).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    /** Every text the activity's windows show, in tree order. */
    fun texts(activity: FragmentActivity): List<String> = roots(activity).flatMap { Screens.texts(it) }

    /** The shown view whose text is [text] (space around it aside, no-break spaces as spaces), in the topmost of the activity's windows that shows it. */
    fun find(activity: FragmentActivity, text: String): TextView? = roots(activity).asReversed().firstNotNullOfOrNull { find(it, text) }

    private fun find(root: View, text: String): TextView? = when {
        !root.isShown -> null
        root is TextView && root.text.toString().replace('\u00a0', ' ').trim() == text.replace('\u00a0', ' ').trim() -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view showing [text], or the nearest of its parents that takes taps (a list row); a disabled one takes none. */
    fun tap(activity: FragmentActivity, text: String) {
        var view: View = find(activity, text) ?: throw AssertionError("nothing shows \"$text\"")
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: throw AssertionError("\"$text\" takes no taps")
        if (!view.isEnabled) throw AssertionError("\"$text\" is disabled")
        view.performClick()
    }

    /** Presses the device's back key: the top sheet's, or the activity's when no sheet is open. */
    fun back(activity: FragmentActivity) {
        val sheet = shown(activity).filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        if (sheet != null) sheet.dialog!!.run { dispatchKeyEvent(down); dispatchKeyEvent(up) } else activity.onBackPressedDispatcher.onBackPressed()
    }

    /** Taps beside the open sheet, which closes it. */
    fun closeSheet(activity: FragmentActivity) {
        val sheet = shown(activity).filterIsInstance<DialogFragment>().last { it.dialog?.isShowing == true }
        sheet.dialog!!.window!!.decorView.findViewById<View>(com.google.android.material.R.id.touch_outside).performClick()
    }

    /** Pulls the screen's list down to refresh it, as the user's gesture does (the spinner shows and the list's listener runs). */
    fun pullToRefresh(screen: View) {
        fun refreshLayout(view: View): SwipeRefreshLayout? = view as? SwipeRefreshLayout
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { refreshLayout(group.getChildAt(it)) } }
        val layout = refreshLayout(screen) ?: throw AssertionError("nothing to pull")
        layout.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Scrolls the screen's list down, half a screen at a time as the user's swipes do, until [text] shows; at the
     * list's end the user swipes back to its top and looks again (a row can show up later, when its data comes).
     */
    fun scrollTo(activity: FragmentActivity, screen: View, text: String) {
        fun list(view: View): RecyclerView? = view as? RecyclerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
        val list = list(screen) ?: throw AssertionError("nothing to scroll")
        waitFor("\"$text\" on the list") {
            find(activity, text) != null || false.also { if (list.canScrollVertically(1)) list.scrollBy(0, list.height / 2) else list.scrollToPosition(0) }
        }
    }

    /** Whether the view showing [text] (or its row) can be tapped now. */
    fun enabled(activity: FragmentActivity, text: String): Boolean {
        var view: View = find(activity, text) ?: return false
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: return false
        return view.isEnabled
    }

    /** Saves a PNG of what the user sees: the activity's window with its dialogs drawn over it, their sheets dragged fully open. */
    fun screenshot(activity: FragmentActivity, name: String): File {
        roots(activity).mapNotNull { it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) }
            .forEach { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
        waitFor("the sheets to open", 5) { true }
        val base = activity.window.decorView
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots(activity).forEach { it.draw(canvas) }
        return File("target/screenshots/$name.png").apply {
            parentFile?.mkdirs()
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** The card form that shows, filled as a user does with the card [number] (expiry 12/30, CVC 123, Ann Lee), and sent. */
    fun sendCardForm(activity: FragmentActivity, number: String) {
        waitFor("the card form") { shown(activity).any { it is AddCardFragment } }
        val form = FragmentAddCardBinding.bind(shown(activity).last { it is AddCardFragment }.requireView())
        form.cvvInput.setText(number)
        form.nameInput.setText("12/30")
        form.cardNumberInput.setText("123")
        form.expiryInput.setText("ANN LEE")
        waitFor("the form to settle", 2) { form.submitButton.isEnabled }
        form.submitButton.performClick()
    }

    /** The bank's 3DS page the app shows: confirmed (or [answer]ed) over HTTP, then the page the bank sends the web view to. */
    fun confirmBankPage(activity: FragmentActivity, answer: String = "confirm") {
        waitFor("the bank's page") { shown(activity).any { it is RedirectFragment } }
        val web = FragmentRedirectCardBinding.bind(shown(activity).last { it is RedirectFragment }.requireView()).webView
        shadowOf(web).webViewClient.onPageStarted(web, confirm3ds(shadowOf(web).lastLoadedUrl, answer), null)
    }

    /** Binds a card on the stand-in as the card form does, and confirms it on the bank's page. */
    fun savedCard(backend: Backend, number: String = "4111111111111111"): String {
        val token = GlobalContext.get().get<AuthRepository>().getToken()!!
        val bind = post(backend.address + "v1.6/cards/bind", token,
            """{"number":"$number","expiration_month":"12","expiration_year":"30","cvc":"123","holder":"Ann Lee","redirect_url":"https://3ds.payments.example/?card_id={binding_id}"}""")
        val page = Regex("\"uriTemplate\":\"([^\"]+)\"").find(bind)!!.groupValues[1]
        confirm3ds(page)
        return Regex("\"id\":\"([^\"]+)\"").find(bind)!!.groupValues[1]
    }

    /** Confirms (or with [answer] "decline" declines) the bank's 3DS page as the user would in the web view; returns where it sends the app. */
    fun confirm3ds(page: String, answer: String = "confirm"): String {
        val connection = URL("$page/$answer").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        return connection.getHeaderField("Location").also { connection.disconnect() }
    }

    private fun post(url: String, token: String, body: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Api-Token", token)
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
