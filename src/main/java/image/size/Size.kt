package image.size

/**
 * A class that represents the width and height of an image.
 */
data class Size(val width: Dimension, val height: Dimension) {

    companion object {
        @JvmField
        val ORIGINAL = Size(Dimension.Original, Dimension.Original)
    }

}
