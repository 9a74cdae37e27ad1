/*
 * Picks the ML Kit face detector when its FaceDetection class can be loaded, otherwise falls back
 * to the native detector.
 */
package app.usecase

import logging.Logger2

class FaceDetectorFactory {

    fun createFaceDetector(): FaceDetector {
        return try {
            Class.forName("com.google.mlkit.vision.face.FaceDetection")
            Logger2.log("Using MLKit Face detector")
            MlKitFaceDetector()
        } catch (th: Exception) {
            Logger2.log("Using native Face detector")
            NativeFaceDetector()
        }
    }

}
