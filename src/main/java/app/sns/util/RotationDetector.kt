package app.sns.util

import android.graphics.Bitmap

/**
 * Implementations are chosen at runtime by RotationDetectorFactory.
 */
interface RotationDetector {

    /**
     *  Detects the rotation of the image
     *
     *  @param bitmap the image to detect rotation for
     *
     *  @return the detected rotation, or [null] if none was detected
     */
    suspend fun detectRotation(bitmap: Bitmap): Int?
}
