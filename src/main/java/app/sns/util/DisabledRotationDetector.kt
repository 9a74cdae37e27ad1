package app.sns.util

import android.graphics.Bitmap

/**
 * Used where no face detector is available: no rotation is ever detected.
 */
class DisabledRotationDetector : RotationDetector {

    override suspend fun detectRotation(bitmap: Bitmap): Int? = null
}
