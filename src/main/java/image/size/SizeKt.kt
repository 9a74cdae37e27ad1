package image.size

import androidx.annotation.Px

/**
 * Create a [Size] with [width] and [height] in pixels.
 */
@Suppress("FunctionName")
fun Size(@Px width: Int, @Px height: Int) = Size(pixels(width), pixels(height))

/** Return 'true' if this is [Size.ORIGINAL]. */
inline val Size.isOriginal get() = this == Size.ORIGINAL
