// Stand-in for the identity-check SDK's rotation detector built on ML Kit face detection (not served
// here): it looks for an upright face with the platform's face detector instead.
package app.sns.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.FaceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MLKitRotationDetector : RotationDetector {

    /** The first of 0, 90, 180 and 270 degrees at which the turned picture shows an upright face. */
    override suspend fun detectRotation(bitmap: Bitmap): Int? = withContext(Dispatchers.Default) {
        listOf(0, 90, 180, 270).firstOrNull { degrees -> hasFace(rotate(bitmap, degrees)) }
    }

    private fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        // The platform detector needs RGB_565 and an even width.
        val turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        val width = turned.width - turned.width % 2
        return Bitmap.createBitmap(turned, 0, 0, width, turned.height).copy(Bitmap.Config.RGB_565, false)
    }

    private fun hasFace(bitmap: Bitmap): Boolean {
        val faces = arrayOfNulls<FaceDetector.Face>(1)
        return FaceDetector(bitmap.width, bitmap.height, faces.size).findFaces(bitmap, faces) > 0
    }
}
