// Stand-in for the identity-check SDK's face detectors (ML Kit's is not served by any registry
// here): they find the faces on a camera picture; FaceDetectorFactory picks one.
package app.usecase

import android.graphics.Bitmap
import android.graphics.PointF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.media.FaceDetector as PlatformFaceDetector

interface FaceDetector {

    /** The centres of the faces found on [bitmap], in its pixels. */
    suspend fun detectFaces(bitmap: Bitmap): List<PointF>
}

/** The platform's face detector, which needs no other library. */
class NativeFaceDetector(private val maxFaces: Int = 5) : FaceDetector {

    override suspend fun detectFaces(bitmap: Bitmap): List<PointF> = withContext(Dispatchers.Default) {
        // The platform detector needs RGB_565 and an even width.
        val width = bitmap.width - bitmap.width % 2
        val picture = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.height).copy(Bitmap.Config.RGB_565, false)
        val faces = arrayOfNulls<PlatformFaceDetector.Face>(maxFaces)
        val found = PlatformFaceDetector(picture.width, picture.height, maxFaces).findFaces(picture, faces)
        faces.take(found).filterNotNull().map { face -> PointF().also { face.getMidPoint(it) } }
    }
}

/** Chosen when ML Kit is on the classpath; as ML Kit is not served here, the platform detector does the work. */
class MlKitFaceDetector : FaceDetector by NativeFaceDetector()
