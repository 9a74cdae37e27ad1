package app.overlay;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

public interface OverlayRenderer {
    /**
     * Draw an overlay into the given canvas.
     * This should not clear the canvas.
     */
    void draw(@NonNull RenderMode mode, @NonNull Canvas canvas);

    /**
     * Whether the overlay should be drawn in the given mode.
     */
    boolean shouldDraw(@NonNull RenderMode mode);

    /**
     * Whether the overlay should use hardware rendering or not.
     */
    boolean getHardwareCanvasEnabled();

    /**
     * The mode is passed to both draw and shouldDraw, so one renderer can treat each output
     * differently.
     */
    enum RenderMode {
        PREVIEW,
        PICTURE_SNAPSHOT,
        VIDEO_SNAPSHOT
    }
}
