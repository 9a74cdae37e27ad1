package app.camera;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;

/**
 * Util class to handle crop rects.
 */
public class CropRects {

    /**
     * Returns the largest rect, centered in the input size, that has the target aspect ratio.
     *
     * @param input the input size
     * @param targetAspectRatio the target aspect ratio
     * @return the crop rect
     */
    @NonNull
    public static Rect getCropRect(@NonNull Size input, @NonNull AspectRatio targetAspectRatio) {
        int width = input.getWidth();
        int height = input.getHeight();

        // See if crop operations are needed at all.
        if (targetAspectRatio.matches(input, 0.0005f)) {
            // Within the 0.0005 tolerance the full frame comes back uncropped, even if the ratio
            // differs slightly.
            return new Rect(0, 0, width, height);
        }

        int finishedWidth;
        int finishedHeight;
        int offsetX;
        int offsetY;

        AspectRatio arInput = AspectRatio.of(width, height);
        // Example: input 1920x1080 with targetAspectRatio.toFloat() of 4/3 gives finishedWidth =
        // round(1080 × 4/3) = 1440 and offsetX = round(480 / 2) = 240, so the result is Rect(240,
        // 0, 1680, 1080).
        if (arInput.toFloat() > targetAspectRatio.toFloat()) {
            // Input is too wide. Keep track of how much of the width we are going to use,
            // and calculate the X offset as half the remaining (unused) area.
            finishedWidth = Math.round(height * targetAspectRatio.toFloat());
            finishedHeight = height;
            offsetX = Math.round((width - finishedWidth) / 2.0f);
            offsetY = 0;
        } else {
            // Input is too high. Keep track of how much of the height we are going to use,
            // and calculate the Y offset as half the remaining (unused) area.
            finishedWidth = width;
            finishedHeight = Math.round(width / targetAspectRatio.toFloat());
            offsetX = 0;
            offsetY = Math.round((height - finishedHeight) / 2.0f);
        }

        // Rect right and bottom are exclusive, so the width equals finishedWidth exactly.
        return new Rect(
                offsetX,                    // left
                offsetY,                    // top
                finishedWidth + offsetX,    // right
                finishedHeight + offsetY    // bottom
        );
    }
}
