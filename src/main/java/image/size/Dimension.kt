package image.size

import androidx.annotation.Px

/**
 * One side of a [Size]: a number of pixels, or the image's original extent on that side.
 */
sealed class Dimension {

    data class Pixels(@Px val px: Int) : Dimension()

    object Original : Dimension()
}

/**
 * Create a [Dimension] of [px] pixels.
 */
fun pixels(@Px px: Int): Dimension = Dimension.Pixels(px)
