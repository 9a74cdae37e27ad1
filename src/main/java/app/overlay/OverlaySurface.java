/*
 * Lets an OverlayRenderer paint with an Android Canvas into a Surface whose SurfaceTexture feeds a
 * GL texture, which prepareFrame then draws alpha-blended. draw paints, latches the result into
 * the texture and refreshes the transform that getTransformMatrix returns. The lock keeps texture
 * latching in draw from overlapping the texture draw in prepareFrame. release frees everything and
 * nulls the fields, so draw or prepareFrame afterwards throws NullPointerException.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.camera.GlTextureBinder;
import app.camera2.CameraLogger;

import com.otaliastudios.cameraview.internal.GlTextureDrawer;
import com.otaliastudios.cameraview.size.Size;

public class OverlaySurface {

    private static final CameraLogger log = CameraLogger.create(OverlaySurface.class.getSimpleName());

    private final Object lock = new Object();

    private OverlayRenderer renderer;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private GlTextureBinder textureBlitter;

    @VisibleForTesting
    GlTextureDrawer eglCore;

    public OverlaySurface(@NonNull OverlayRenderer renderer, @NonNull Size size) {
        this.renderer = renderer;
        eglCore = new GlTextureDrawer();

        // The SurfaceTexture and the blitter share one texture name, eglCore.getTexture().getId().
        surfaceTexture = new SurfaceTexture(eglCore.getTexture().getId());
        surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        surface = new Surface(surfaceTexture);

        textureBlitter = new GlTextureBinder(eglCore.getTexture().getId());
    }

    public void draw(@NonNull OverlayRenderer.RenderMode mode) {
        try {
            Canvas canvas;
            // lockHardwareCanvas exists only from API 23 (M), so older devices always take the
            // software path even when the renderer asks for hardware.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && renderer.getHardwareCanvasEnabled()) {
                canvas = surface.lockHardwareCanvas();
            } else {
                canvas = surface.lockCanvas(null);
            }
            // Clears to fully transparent first, because OverlayRenderer.draw must not clear the
            // canvas itself.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            renderer.draw(mode, canvas);
            surface.unlockCanvasAndPost(canvas);
        } catch (Surface.OutOfResourcesException e) {
            log.logWarning("Got Surface.OutOfResourcesException while drawing video overlays", e);
        }
        // updateTexImage runs after textureBlitter.bind() and under lock, so it cannot overlap
        // eglCore.draw in prepareFrame.
        synchronized (lock) {
            textureBlitter.bind();
            surfaceTexture.updateTexImage();
        }
        // Fills the array returned by eglCore.getTextureTransform() with the transform for the
        // latest latched frame.
        surfaceTexture.getTransformMatrix(eglCore.getTextureTransform());
    }

    public float[] getTransformMatrix() {
        return eglCore.getTextureTransform();
    }

    /**
     * Each field is null-checked and then nulled, so a second release call does nothing.
     */
    public void release() {
        if (textureBlitter != null) {
            textureBlitter.unbind();
            textureBlitter = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    /**
     * Turns off culling and depth testing and sets blending to source alpha over one minus source
     * alpha, so transparent overlay pixels leave the frame underneath visible.
     */
    public void prepareFrame(long frame) {
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        synchronized (lock) {
            eglCore.draw(frame);
        }
    }
}
