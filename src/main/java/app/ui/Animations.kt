package app.ui

import android.view.animation.CycleInterpolator
import android.view.animation.Interpolator

private const val SHAKE_CYCLES = 3f

/**
 * A shake: the animated value swings out and back [SHAKE_CYCLES] times and ends where it started,
 * so a view moved with xBy returns to its place.
 */
fun createInterpolator(): Interpolator = CycleInterpolator(SHAKE_CYCLES)
