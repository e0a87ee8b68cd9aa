/*
 * Gives Gson the full generic type List<ImageMattingTabItem>, which a plain class literal would
 * lose.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem

class ImageMattingTabListTypeToken : TypeToken<List<ImageMattingTabItem>>() {

}
