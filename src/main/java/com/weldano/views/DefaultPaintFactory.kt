/*
 * Returns a new dark-gray, anti-aliased fill-and-stroke Paint on every call, so it can be passed
 * straight to lazy.
 */
package com.weldano.views

import android.graphics.Color
import android.graphics.Paint

internal object DefaultPaintFactory : () -> Paint {
    override fun invoke(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 0.5f
        isAntiAlias = true
    }

}
