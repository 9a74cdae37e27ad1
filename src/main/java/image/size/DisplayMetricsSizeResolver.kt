package image.size

import android.content.Context
import kotlin.math.max

/** A [SizeResolver] that computes the size from a [context]'s screen dimensions. */
data class DisplayMetricsSizeResolver(private val context: Context) : SizeResolver {

    /**
     * The larger screen side is used for both dimensions, so one square fits either orientation:
     * 1080×2400 gives 2400×2400.
     */
    override suspend fun size(): Size {
        val displayMetrics = context.resources.displayMetrics
        val dimension = pixels(max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size(dimension, dimension)
    }
}
