/*
 * Loads three lists of wallpaper items from bundled JSON assets on a background thread and exposes
 * them with three fixed tab titles as plain mutable lists. A caller runs setupList and then
 * observes loadingState. That value is posted as true only after all three lists are filled, so
 * the lists are ready to read once the signal arrives.
 */
package com.quaronia.substitute.product.klcamera.tab1.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.substitute.product.hycamera.tab2.bean.HyCameraWallpaperItemInfo
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KlCameraTab1VM : ViewModel() {

    val loadingState = MutableLiveData<Boolean>()

    val tabTitles = mutableListOf<String>()
    val itemsTab1 = mutableListOf<HyCameraWallpaperItemInfo>()
    val itemsTab2 = mutableListOf<HyCameraWallpaperItemInfo>()
    val itemsTab3 = mutableListOf<HyCameraWallpaperItemInfo>()

    /**
     * Opens the asset at the given path and wraps it in a reader. On an IOException it prints the
     * stack trace and returns null instead of throwing.
     */
    private fun openAssetReader(context: Context, filePath: String): InputStreamReader? {
        val isr: InputStreamReader
        try {
            val inputStream = context.resources.assets.open(filePath)
            isr = InputStreamReader(inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return isr
    }

    /**
     * Every list is cleared before it is refilled, so calling this again replaces the contents
     * rather than appending duplicates.
     */
    fun setupList(context: Context) = viewModelScope.launch(Dispatchers.IO) {

        tabTitles.clear()
        itemsTab1.clear()
        itemsTab2.clear()
        itemsTab3.clear()

        tabTitles.add("热门推荐")
        tabTitles.add("美女")
        tabTitles.add("炫酷")

        val gson = Gson()
        val itemInfoType = ItemInfoListType().type
        // All three files are parsed with the same ItemInfoListType. The use call closes each
        // reader once parsing finishes.
        itemsTab1.addAll(openAssetReader(context, "hycamera_tab2_item1_list.json").use { gson.fromJson<List<HyCameraWallpaperItemInfo>>(it, itemInfoType) })
        itemsTab2.addAll(openAssetReader(context, "hycamera_tab2_item2_list.json").use { gson.fromJson<List<HyCameraWallpaperItemInfo>>(it, itemInfoType) })
        itemsTab3.addAll(openAssetReader(context, "hycamera_tab2_item3_list.json").use { gson.fromJson<List<HyCameraWallpaperItemInfo>>(it, itemInfoType) })

        // postValue is used because this coroutine runs on Dispatchers.IO, not on the main thread.
        loadingState.postValue(true)
    }
}
