package app.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.res.ViewIds
import com.weldano.core.databinding.ViewKeyboardBinding
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Drives the app's screens in a test as a user would: waits for the screen to settle, reads and saves what it shows. */
object Screens {

    /** Runs the main looper until [done] holds, while the app's background threads answer; fails after [seconds]. */
    fun waitUntil(what: String, seconds: Int = 15, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            looper.idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The visible fragment deepest in the activity's fragment tree: the screen the user sees. */
    fun top(activity: FragmentActivity): Fragment? {
        var fragments = activity.supportFragmentManager.fragments
        var top: Fragment? = null
        while (true) {
            val visible = fragments.lastOrNull { it.isAdded && !it.isHidden && it.view != null || it is androidx.fragment.app.DialogFragment && it.isAdded } ?: return top
            top = visible
            fragments = visible.childFragmentManager.fragments
        }
    }

    /** Scrolls every list under [root] back to its top, as a user does to see rows that came in above those shown. */
    fun scrollUp(root: View) {
        if (root is androidx.recyclerview.widget.RecyclerView) root.scrollToPosition(0)
        else if (root is ViewGroup) (0 until root.childCount).forEach { scrollUp(root.getChildAt(it)) }
    }

    /** Every text the screen's views show, in tree order. */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Types [code] on the passcode screen's keypad, key by key. */
    fun typePasscode(activity: FragmentActivity, code: String) {
        val keyboard = ViewKeyboardBinding.bind(top(activity)!!.requireView().findViewById(ViewIds.keyboard))
        val keys = listOf(keyboard.keyText10, keyboard.keyText1, keyboard.keyText2, keyboard.keyText3, keyboard.keyText4,
            keyboard.keyText5, keyboard.keyText6, keyboard.keyText7, keyboard.keyText8, keyboard.keyText9)
        code.forEach { digit ->
            keys[digit - '0'].performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun screenshot(activity: FragmentActivity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return File("target/screenshots/$name.png").apply {
            parentFile?.mkdirs()
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
