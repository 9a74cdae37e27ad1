package transform

import android.graphics.Canvas

/**
 * Decides from a canvas which Transparency a drawn image should report.
 */
interface TransparencyResolver {

    /**
     * Resolves the [Transparency] for the given [canvas].
     */
    fun resolve(canvas: Canvas): Transparency
}
