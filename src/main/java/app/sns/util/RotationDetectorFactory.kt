/*
 * Chooses a RotationDetector by probing the classpath: if the ML Kit face detection class loads,
 * an MLKitRotationDetector is returned, otherwise any exception selects DisabledRotationDetector.
 * Each call probes again.
 */
package app.sns.util

import logging.Logger2

class RotationDetectorFactory {

    fun createRotationDetector(): RotationDetector {
        var result: RotationDetector

        try {
            Class.forName("com.google.mlkit.vision.face.FaceDetection")

            Logger2.log("Using MLKit Face rotation detector")
            result = MLKitRotationDetector() // MLKit
        } catch (ignored: Exception) {
            Logger2.log("Disable rotation detector")
            result = DisabledRotationDetector() // no rotation detection
        }

        return result
    }
}
