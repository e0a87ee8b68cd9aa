/*
 * A JSON array of option items, read directly as a list.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

@Keep
class ImageMattingOptionResponse : ArrayList<ImageMattingOptionItem>()
