package app.camera;

import android.media.ExifInterface;

/**
 * Converts between camera orientations in degrees (0, 90, 180, 270) and ExifInterface
 * orientation values.
 */
public class Orientations {
    /**
     * Get an ExifInterface orientation value from a Camera orientation in degrees.
     *
     * @param cameraOrientation the camera orientation in degrees
     * @return the orientation in ExifInterface format
     */
    public static int exifOrientationFromDegrees(int cameraOrientation) {
        // Adding 360 folds -90 to 270 and 450 to 90. Values below -360, or values that are not a
        // multiple of 90, still reach the exception.
        final int normalizedRotation = (cameraOrientation + 360) % 360;
        switch (normalizedRotation) {
            case 0:
                return ExifInterface.ORIENTATION_NORMAL;
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default: throw new IllegalArgumentException("Invalid orientation: " + cameraOrientation);
        }
    }

    /**
     * Get a Camera orientation in degrees from an ExifInterface orientation.
     *
     * @param exifOrientation the ExifInterface orientation value
     * @return the Camera orientation in degrees
     */
    public static int degreesFromExifOrientation(int exifOrientation) {

        // Mirrored orientations return only their rotation and drop the flip, so
        // exifOrientationFromDegrees cannot restore them. Unknown values give 0 rather than
        // throwing.
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_UNDEFINED:
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return 0;

            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;

            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;

            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default: return 0;
        }
    }
}
