package transform

import android.graphics.Bitmap
import image.size.Size

interface Transformation {

	/**
	 * A key that identifies the transformation.
	 */
	fun cacheKey(): String

	/**
	 * May return null, and callers must handle a missing result.
	 */
	suspend fun transform(input: Bitmap, size: Size): Bitmap?
}
