/*
 * Captures the generic type List<HyCameraWallpaperItemInfo> at runtime so that Gson can parse a
 * JSON array into that list.
 */
package com.quaronia.substitute.product.klcamera.tab1.vm

import com.google.gson.reflect.TypeToken
import com.quaronia.substitute.product.hycamera.tab2.bean.HyCameraWallpaperItemInfo

class ItemInfoListType : TypeToken<List<HyCameraWallpaperItemInfo>>()
