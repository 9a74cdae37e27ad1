package animation

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils

/**
 * Fades the view in over [duration] milliseconds with the platform's fade-in animation.
 */
fun View.animateAppearance(context: Context, duration: Long) {
    val fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
    fadeIn.duration = duration
    startAnimation(fadeIn)
}
