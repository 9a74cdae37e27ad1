package app.ui

import android.view.animation.CycleInterpolator
import android.view.animation.Interpolator

/**
 * A shake: the animated value swings out and back three times and ends where it started, so a
 * view moved with it comes to rest in place.
 */
fun createInterpolator(): Interpolator = CycleInterpolator(3f)
