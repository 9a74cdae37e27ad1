package image.size

import androidx.annotation.MainThread

/** A class that computes the size of an image. */
interface SizeResolver {

    /**
     * Return the size of an image.
     *
     * @see ViewSizeResolver
     * @see DisplayMetricsSizeResolver
     * @see FixedSizeResolver
     */
    @MainThread
    suspend fun size(): Size
}
