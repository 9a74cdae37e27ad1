package app.ui

import android.widget.TextSwitcher
import com.weldano.app.R

/** How long the "Copied" note stays before the value comes back. */
private const val COPIED_NOTE_MS = 1000L

/**
 * New text slides in from the left while the old one slides out to the right.
 */
fun TextSwitcher.setSlideAnimations() {
    setInAnimation(context, android.R.anim.slide_in_left)
    setOutAnimation(context, android.R.anim.slide_out_right)
}

/**
 * Switches to the "Copied" note, then back to [text].
 */
fun TextSwitcher.showCopiedAnimation(text: String) {
    setText(context.getString(R.string.common_copied_msg))
    postDelayed({ setText(text) }, COPIED_NOTE_MS)
}
