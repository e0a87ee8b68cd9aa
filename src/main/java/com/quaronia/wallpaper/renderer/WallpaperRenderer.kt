/*
 * The volatile fields are shared between the GLSurfaceView callbacks and outside callers such as
 * setMediaPlayer, setVideoSize and the frame listener. onSurfaceCreated has to run before any
 * drawing: it builds the program, the external texture and the SurfaceTexture and Surface pair,
 * and hands that Surface to any player already set. Each onDrawFrame latches a new video frame
 * only when the listener has flagged one, recomputes the crop scale, and draws one four-vertex
 * triangle strip.
 */
package com.quaronia.wallpaper.renderer

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import unnamed.ExternalTextureBinder

/**
 * 动态壁纸的渲染：MediaPlayer 把视频帧解到外部纹理（OES），每帧画成铺满壁纸表面的矩形，
 * 按视频与表面的宽高比居中裁剪（旋转 90/270 度的视频按转正后的宽高算）。
 * GLES20/GLES30 子类只负责编译各自版本的着色器。
 */
abstract class WallpaperRenderer(protected val context: Context) : GLSurfaceView.Renderer {
    /**
     * Clip-space corners ordered bottom-left, bottom-right, top-left, top-right, as a triangle
     * strip needs.
     */
    private val vertices = floatBufferOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
    /**
     * Texture coordinates in the same corner order; texMatrix is applied to them in the shader.
     */
    private val texCoords = floatBufferOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
    private val mvpMatrix = FloatArray(16)
    /**
     * Stays the identity until the first frame supplies the SurfaceTexture's transform.
     */
    private val texMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    private var program = 0
    private var textureBinder: ExternalTextureBinder? = null
    private var surfaceTexture: SurfaceTexture? = null

    @Volatile
    private var surface: Surface? = null

    @Volatile
    private var mediaPlayer: MediaPlayer? = null

    @Volatile
    private var frameAvailable = false

    @Volatile
    private var surfaceWidth = 0

    @Volatile
    private var surfaceHeight = 0

    @Volatile
    private var videoWidth = 0

    @Volatile
    private var videoHeight = 0

    /** 编译并链接着色器程序，返回程序句柄 */
    protected abstract fun createProgram(): Int

    fun setSurfaceSize(width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
    }

    fun setVideoSize(width: Int, height: Int, rotation: Int) {
        // A rotation of 90 or 270 swaps the sides: 1920×1080 with rotation 90 is stored as
        // 1080×1920. A rotation of -90 also swaps, since -90 % 180 is -90.
        val rotated = rotation % 180 != 0
        videoWidth = if (rotated) height else width
        videoHeight = if (rotated) width else height
    }

    /** 播放器的画面输出到本渲染器的纹理；纹理未建好时在建好后再接上 */
    fun setMediaPlayer(mediaPlayer: MediaPlayer) {
        this.mediaPlayer = mediaPlayer
        // If the Surface does not exist yet, onSurfaceCreated attaches it to this player later.
        surface?.let { mediaPlayer.setSurface(it) }
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = createProgram()
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        // The texture must be bound before glTexParameteri, which applies to whatever is bound to
        // the external target.
        textureBinder = ExternalTextureBinder(textures[0]).also { it.bind() }
        val target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // onSurfaceCreated can run again when the GL context is recreated, so the old Surface and
        // SurfaceTexture are released first.
        surface?.release()
        surfaceTexture?.release()
        val texture = SurfaceTexture(textures[0])
        // The listener only sets a flag; the texture itself is updated on the GL thread in
        // onDrawFrame.
        texture.setOnFrameAvailableListener { frameAvailable = true }
        surfaceTexture = texture
        // An already assigned player is redirected to the new Surface.
        surface = Surface(texture).also { mediaPlayer?.setSurface(it) }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        setSurfaceSize(width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        // Nothing is drawn until onSurfaceCreated has created the texture.
        val texture = surfaceTexture ?: return
        // Without a new frame, the last latched image is simply redrawn.
        if (frameAvailable) {
            frameAvailable = false
            // updateTexImage needs the GL context, which is why it runs here and not in the
            // listener.
            texture.updateTexImage()
            texture.getTransformMatrix(texMatrix)
        }
        // Recomputed every frame, because the video or surface size may have changed since the
        // last one.
        updateMvpMatrix()
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        textureBinder?.bind()
        // These names must match the attribute and uniform names in both shader versions.
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val texCoord = GLES20.glGetAttribLocation(program, "aTexCoord")
        GLES20.glEnableVertexAttribArray(position)
        // Two floats per vertex, tightly packed, read directly from the buffer.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices)
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvpMatrix"), 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0)
        // Four vertices make two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
        textureBinder?.unbind()
    }

    /** 画面按较大的一边放大，例如竖屏表面上的横屏视频横向放大、两侧裁掉 */
    private fun updateMvpMatrix() {
        Matrix.setIdentityM(mvpMatrix, 0)
        // While any size is unknown, the identity matrix stretches the video over the whole
        // surface.
        if (surfaceWidth <= 0 || surfaceHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) return
        val videoRatio = videoWidth.toFloat() / videoHeight
        val surfaceRatio = surfaceWidth.toFloat() / surfaceHeight
        // For example, a 1920×1080 video (1.778) on a 1080×1920 surface (0.5625) scales x by about
        // 3.16, pushing both sides outside clip space so they are cut off.
        if (videoRatio > surfaceRatio) {
            Matrix.scaleM(mvpMatrix, 0, videoRatio / surfaceRatio, 1f, 1f)
        } else {
            // When the video is relatively taller than the surface, y is scaled instead and the
            // top and bottom are cut off.
            Matrix.scaleM(mvpMatrix, 0, 1f, surfaceRatio / videoRatio, 1f)
        }
    }

    /**
     * Allocates a direct buffer in native byte order, as client-side vertex arrays require; each
     * float takes 4 bytes.
     */
    private fun floatBufferOf(vararg values: Float): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(values)
            // Rewinds to the start so that glVertexAttribPointer reads from the first value.
            position(0)
        }
}
