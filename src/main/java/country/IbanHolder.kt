package country

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.country.Country
import java.util.Locale

/** Country flags for the phone input. */
object IbanHolder {

    private const val FLAG_SIZE_DP = 24

    /** The country's flag: its ISO code's regional indicator letters drawn as one emoji. */
    fun flag(country: Country, context: Context): Drawable {
        val emoji = country.isoCode.uppercase(Locale.US)
            .filter { it in 'A'..'Z' }
            .take(2)
            .map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }
            .joinToString("")
        val size = (FLAG_SIZE_DP * context.resources.displayMetrics.density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size * 0.8f
            textAlign = Paint.Align.CENTER
        }
        // The baseline is moved so the glyph sits in the middle of the square.
        Canvas(bitmap).drawText(emoji, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint)
        return BitmapDrawable(context.resources, bitmap)
    }
}
