/*
 * Captures the generic type List<HyCameraWallpaperItemInfo> so Gson can deserialize JSON arrays
 * into it.
 */
package com.quaronia.substitute.product.hycamera.tab2.vm

import com.google.gson.reflect.TypeToken
import com.quaronia.substitute.product.hycamera.tab2.bean.HyCameraWallpaperItemInfo

class WallpaperItemListToken : TypeToken<List<HyCameraWallpaperItemInfo>>() {
}
