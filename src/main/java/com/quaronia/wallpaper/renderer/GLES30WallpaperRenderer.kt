/*
 * Provides the base renderer's shader program by loading the ES 3.0 vertex and fragment shaders
 * from raw resources and linking them through GlUtils.
 */
package com.quaronia.wallpaper.renderer

import android.content.Context
import android.opengl.GLES30
import com.quaronia.finevideo.R
import unnamed.GlUtils

/**
 * OpenGL ES 3.0 的壁纸渲染
 */
class GLES30WallpaperRenderer(context: Context) : WallpaperRenderer(context) {
    override fun createProgram(): Int = GlUtils.createGles30Program(
        GlUtils.loadShaderFromRaw30(context, GLES30.GL_VERTEX_SHADER, R.raw.wallpaper_vertex_30),
        GlUtils.loadShaderFromRaw30(context, GLES30.GL_FRAGMENT_SHADER, R.raw.wallpaper_fragment_30)
    )
}
