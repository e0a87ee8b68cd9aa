/*
 * Binds one fixed texture id to the GL_TEXTURE_EXTERNAL_OES target of the current GL context, and
 * unbinds by binding 0 there.
 */
package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class ExternalTextureBinder {
    private final int textureId;

    public ExternalTextureBinder(int textureId) {
        this.textureId = textureId;
    }

    private void bindTexture(int id) {
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id);
    }

    public void unbind() {
        bindTexture(0);
    }

    public void bind() {
        bindTexture(this.textureId);
    }
}
