/*
 * Static helpers for setting up OpenGL ES 2.0 and 3.0 programs and for making video thumbnails.
 * loadShaderFromRaw20 or loadShaderFromRaw30 reads a shader source from a raw resource and
 * compiles it. The two shader handles are then passed to the matching create…Program method to be
 * linked, and a GL context must be current on the calling thread for all of these calls. A compile
 * or link failure deletes the failed object and throws a RuntimeException carrying the driver's
 * info log. loadVideoThumbnail stands apart: it takes one frame from a video URI and shrinks it to
 * at most 512 pixels on its longer side.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLES30;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GlUtils {
    /**
     * Links the two compiled shaders into a new program. The shader handles stay attached and are
     * not deleted here, so the caller still owns them.
     */
    public static int createGles30Program(int vertexShaderHandle,
                                          int fragmentShaderHandle)
            throws RuntimeException
    {
        int programHandle = GLES30.glCreateProgram();
        if (programHandle == 0) {
            throw new RuntimeException("Failed to create program");
        }

        GLES30.glAttachShader(programHandle, vertexShaderHandle);
        GLES30.glAttachShader(programHandle, fragmentShaderHandle);
        GLES30.glLinkProgram(programHandle);

        final int[] linkStatus = new int[1];
        GLES30.glGetProgramiv(programHandle, GLES30.GL_LINK_STATUS, linkStatus, 0);
        // The info log is read before glDeleteProgram because the log belongs to the program
        // object and can't be queried once that object is deleted.
        if (linkStatus[0] == GLES30.GL_FALSE) {
            String msg = GLES30.glGetProgramInfoLog(programHandle);
            GLES30.glDeleteProgram(programHandle);
            throw new RuntimeException(msg);
        }
        return programHandle;
    }

    /**
     * Follows the same steps as createGles30Program, through the GLES20 bindings.
     */
    public static int createGles20Program(int vertexShaderHandle,
                                          int fragmentShaderHandle)
            throws RuntimeException
    {
        int programHandle = GLES20.glCreateProgram();
        if (programHandle == 0) {
            throw new RuntimeException("Failed to create program");
        }

        GLES20.glAttachShader(programHandle, vertexShaderHandle);
        GLES20.glAttachShader(programHandle, fragmentShaderHandle);
        GLES20.glLinkProgram(programHandle);

        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == GLES20.GL_FALSE) {
            String msg = GLES20.glGetProgramInfoLog(programHandle);
            GLES20.glDeleteProgram(programHandle);
            throw new RuntimeException(msg);
        }
        return programHandle;
    }

    /**
     * Returns null when the source can't be opened or yields no frame. Otherwise it returns the
     * frame, downscaled only if it is too large.
     */
    public static Bitmap loadVideoThumbnail(@NonNull Context context,
                                            @NonNull Uri videoUri) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            retriever.setDataSource(context, videoUri);
            // A negative time asks MediaMetadataRetriever for a frame it chooses as
            // representative, rather than a frame at a given position.
            bitmap = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            bitmap = null;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            bitmap = null;
        } finally {
            // release sits in finally so the retriever is freed on both the success and failure
            // paths. Its own errors are only logged, so they can't replace the result.
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Lowering thumbnail size
        if (bitmap == null) return null;
        final int thumbnailMax = 512;
        int w = bitmap.getWidth(), h = bitmap.getHeight(), max = Math.max(w, h);
        if (max <= thumbnailMax) return bitmap;
        // The scale keeps the aspect ratio. A 1920×1080 frame gives 512/1920 ≈ 0.267, so the
        // result is 512×288, while a 500×300 frame is returned unchanged.
        float scale = (float) thumbnailMax / (float) max;
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(scale * w), Math.round(scale * h), true);
        return bitmap;
    }

    /**
     * Reads a shader source from a raw resource and compiles it as the given type, for example
     * GLES30.GL_VERTEX_SHADER or GL_FRAGMENT_SHADER. It returns 0 if reading fails and throws if
     * creating or compiling the shader fails.
     */
    public static int loadShaderFromRaw30(@NonNull Context context,
                                          int type, int shaderRawResId)
            throws RuntimeException
    {
        InputStream inputStream = context.getResources().openRawResource(shaderRawResId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so a newline is added back. Without it the
                // lines would run together, and a directive line such as #version would absorb the
                // code after it.
                builder.append(line).append('\n');
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns 0 instead of throwing; the finally block still closes the reader before the
            // method exits.
            return 0;
        } finally {
            try {
                reader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        String code = builder.toString();
        int shaderHandle = GLES30.glCreateShader(type);
        if (shaderHandle == 0) {
            throw new RuntimeException("Failed to create shader");
        }
        GLES30.glShaderSource(shaderHandle, code);
        GLES30.glCompileShader(shaderHandle);
        final int[] compileStatus = new int[1];
        GLES30.glGetShaderiv(shaderHandle, GLES30.GL_COMPILE_STATUS, compileStatus, 0);
        // As with linking, the log is fetched before the shader is deleted, since it can't be read
        // afterwards.
        if (compileStatus[0] == GLES30.GL_FALSE) {
            String msg = GLES30.glGetShaderInfoLog(shaderHandle);
            GLES30.glDeleteShader(shaderHandle);
            throw new RuntimeException(msg);
        }
        return shaderHandle;
    }

    /**
     * The GLES20 twin of loadShaderFromRaw30, with the same read, compile and failure rules.
     */
    public static int loadShaderFromRaw20(@NonNull Context context,
                                          int type, int shaderRawResId)
            throws RuntimeException
    {
        InputStream inputStream = context.getResources().openRawResource(shaderRawResId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            try {
                reader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        String code = builder.toString();
        int shaderHandle = GLES20.glCreateShader(type);
        if (shaderHandle == 0) {
            throw new RuntimeException("Failed to create shader");
        }
        GLES20.glShaderSource(shaderHandle, code);
        GLES20.glCompileShader(shaderHandle);
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == GLES20.GL_FALSE) {
            String msg = GLES20.glGetShaderInfoLog(shaderHandle);
            GLES20.glDeleteShader(shaderHandle);
            throw new RuntimeException(msg);
        }
        return shaderHandle;
    }
}
