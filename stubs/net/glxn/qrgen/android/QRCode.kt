// Stand-in for QRGen's QRCode (net.glxn.qrgen.android, not served by any registry here); written from the app's callers.
// The encoding is done by ZXing (com.google.zxing).
package net.glxn.qrgen.android

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** Builds a QR code image of a text: hints go to ZXing, each module is drawn in the on or off colour. */
class QRCode private constructor(private val text: String) {

    private val hints = mutableMapOf<EncodeHintType, Any>()
    private var width = 125
    private var height = 125
    private var onColor = Color.BLACK
    private var offColor = Color.WHITE

    fun withHint(hintType: EncodeHintType, value: Any): QRCode = apply { hints[hintType] = value }

    fun withSize(width: Int, height: Int): QRCode = apply {
        this.width = width
        this.height = height
    }

    fun withColor(onColor: Int, offColor: Int): QRCode = apply {
        this.onColor = onColor
        this.offColor = offColor
    }

    fun bitmap(): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) onColor else offColor
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        @JvmStatic
        fun from(text: String): QRCode = QRCode(text)
    }
}
