/*
 * Crops a bitmap to a centred circle whose diameter is the shorter side, and uses its class name
 * as the cache key so all instances compare equal.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import image.size.Size

class CircleCropTransformation() : Transformation {

	private val cacheKey: String = CircleCropTransformation::class.java.name

	override fun cacheKey(): String = cacheKey

	override suspend fun transform(input: Bitmap, size: Size): Bitmap {
		val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

		val dstSize = minOf(input.width, input.height)
		val dstCenter = dstSize / 2f

		val config = input.config ?: Bitmap.Config.ARGB_8888
		val newCanvas = Bitmap.createBitmap(dstSize, dstSize, config)

		Canvas(newCanvas).apply {
			drawCircle(dstCenter, dstCenter, dstCenter, paint)
			// SRC_IN keeps the bitmap only where the circle was drawn, leaving the rest
			// transparent.
			paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
			// The offsets centre the source: a 200x100 input gives a 100-pixel canvas and is drawn
			// at (-50, 0).
			drawBitmap(
				input,
				dstCenter - input.width / 2f,
				dstCenter - input.height / 2f,
				paint
			)
		}

		return newCanvas
	}

	override fun equals(other: Any?): Boolean = other is CircleCropTransformation
	override fun hashCode(): Int = CircleCropTransformation::class.java.hashCode()
}
