/*
 * Provides the base renderer's shader program by loading the ES 2.0 vertex and fragment shaders
 * from raw resources and linking them through GlUtils.
 */
package com.quaronia.wallpaper.renderer

import android.content.Context
import android.opengl.GLES20
import com.quaronia.finevideo.R
import unnamed.GlUtils

/**
 * OpenGL ES 2.0 的壁纸渲染
 */
class GLES20WallpaperRenderer(context: Context) : WallpaperRenderer(context) {
    override fun createProgram(): Int = GlUtils.createGles20Program(
        GlUtils.loadShaderFromRaw20(context, GLES20.GL_VERTEX_SHADER, R.raw.wallpaper_vertex_20),
        GlUtils.loadShaderFromRaw20(context, GLES20.GL_FRAGMENT_SHADER, R.raw.wallpaper_fragment_20)
    )
}
