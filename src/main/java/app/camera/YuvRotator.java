package app.camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.size.Size;

@Deprecated
public class YuvRotator {
    /**
     * Rotates a YUV420 byte array of size [width]x[height].
     * The output array is allocated and returned by this method.
     *
     * @param input the input byte array
     * @param size the size of the frame
     * @param rotation the rotation angle. Must be a multiple of 90, and in range 0 - 270
     */
    public static byte[] rotateYuv420(@NonNull byte[] input, @NonNull Size size, int rotation) {
        // Returns the same array, not a copy, when no rotation is needed.
        if (rotation == 0) return input;
        if (rotation % 90 != 0 || rotation < 0 || rotation > 270) {
            throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
        }

        final int width = size.getWidth();
        final int height = size.getHeight();
        byte[] output = new byte[input.length];
        // Assumes a full-size Y plane followed by interleaved chroma pairs at half vertical
        // resolution, so input needs at least frameSize × 3/2 bytes.
        final int frameSize = width * height;
        final boolean swap = (rotation % 180 != 0);
        // flipX is true for 90 and 180, and flipY for 180 and 270. At 90, pixel (i, j) lands at
        // (height - j - 1, i) in a frame that is height pixels wide.
        final boolean flipX = (rotation % 270 != 0);
        final boolean flipY = (rotation >= 180);

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                final int yIn = j * width + i;
                // i & ~1 rounds down to the even index of the chroma pair, which one 2x2 pixel
                // block shares.
                final int uIn = frameSize + (j >> 1) * width + (i & ~1);
                final int vIn = uIn + 1;

                final int wOut = swap ? height : width;
                final int hOut = swap ? width  : height;
                final int iSwapped = swap ? j : i;
                final int jSwapped = swap ? i : j;
                final int iOut = flipX ? wOut - iSwapped - 1 : iSwapped;
                final int jOut = flipY ? hOut - jSwapped - 1 : jSwapped;

                final int yOut = jOut * wOut + iOut;
                final int uOut = frameSize + (jOut >> 1) * wOut + (iOut & ~1);
                final int vOut = uOut + 1;

                output[yOut] = (byte)(0xff & input[yIn]);
                output[uOut] = (byte)(0xff & input[uIn]);
                output[vOut] = (byte)(0xff & input[vIn]);
            }
        }

        return output;
    }
}
