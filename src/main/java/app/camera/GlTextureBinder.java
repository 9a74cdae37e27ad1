/*
 * Binds this instance's fixed texture id to the GL_TEXTURE_EXTERNAL_OES target of the current GL
 * context; unbind() binds 0, which clears that target.
 */
package app.camera;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class GlTextureBinder {
    private final int textureId;

    public GlTextureBinder(int textureId) {
        this.textureId = textureId;
    }

    private void bindTexture(int textureId) {
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
    }

    public void bind() {
        bindTexture(textureId);
    }

    public void unbind() {
        bindTexture(0);
    }
}
