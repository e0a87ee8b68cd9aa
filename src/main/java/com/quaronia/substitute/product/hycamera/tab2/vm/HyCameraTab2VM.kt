/*
 * Holds the tab titles and three wallpaper lists for a three-tab screen, filling the lists from
 * bundled asset JSON files. setupList runs on the IO dispatcher, so the lists are written off the
 * main thread and shared with callers through the getters and properties. Callers should observe
 * loadingLiveData and read the lists only after it emits true.
 */
package com.quaronia.substitute.product.hycamera.tab2.vm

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

class HyCameraTab2VM : ViewModel() {
    val loadingLiveData = MutableLiveData<Boolean>()
    private val tabTitlesList = mutableListOf<String>()
    private val item1List = mutableListOf<HyCameraWallpaperItemInfo>()
    private val item2List = mutableListOf<HyCameraWallpaperItemInfo>()
    private val item3List = mutableListOf<HyCameraWallpaperItemInfo>()

    /**
     * Each call appends the titles and the parsed items again, so this is meant to run once per
     * ViewModel.
     */
    fun setupList(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        tabTitlesList.add("热门")
        tabTitlesList.add("美女")
        tabTitlesList.add("炫酷")
        val gson = Gson()
        // The TypeToken subclass keeps the generic element type at runtime, so Gson builds
        // HyCameraWallpaperItemInfo objects rather than untyped maps.
        val listToken = WallpaperItemListToken().type
        // Kotlin's use accepts a nullable Closeable: when openJsonReader returns null, use closes
        // nothing and passes null on to fromJson.
        item1List.addAll(openJsonReader(context, "hycamera_tab2_item1_list.json").use { gson.fromJson<List<HyCameraWallpaperItemInfo>>(it, listToken) })
        item2List.addAll(openJsonReader(context, "hycamera_tab2_item2_list.json").use { gson.fromJson<List<HyCameraWallpaperItemInfo>>(it, listToken) })
        item3List.addAll(openJsonReader(context, "hycamera_tab2_item3_list.json").use { gson.fromJson<List<HyCameraWallpaperItemInfo>>(it, listToken) })
        // postValue is used because this runs on a background thread, and it comes after all three
        // lists are filled so observers see complete data.
        loadingLiveData.postValue(true)
    }

    /**
     * Returns null instead of throwing when the asset can't be opened, for example when the name
     * is wrong.
     */
    private fun openJsonReader(context: Context, jsonName: String): InputStreamReader? {
        var reader: InputStreamReader?
        try {
            val jsonStream = context.resources.assets.open(jsonName)
            reader = InputStreamReader(jsonStream)
        } catch (e: IOException) {
            e.printStackTrace()
            reader = null
        }
        return reader
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun getTabTitlesList(): MutableList<String> {
        return tabTitlesList
    }

    fun getWallpaperItem1List(): MutableList<HyCameraWallpaperItemInfo> {
        return item1List
    }

    fun getWallpaperItem2List(): MutableList<HyCameraWallpaperItemInfo> {
        return item2List
    }

    fun getWallpaperItem3List(): MutableList<HyCameraWallpaperItemInfo> {
        return item3List
    }

    // The names HyCameraTab2Fragment uses: the tab titles and the lists of its three tabs
    val tabTitles: MutableList<String> get() = tabTitlesList
    val hotList: MutableList<HyCameraWallpaperItemInfo> get() = item1List
    val beautyList: MutableList<HyCameraWallpaperItemInfo> get() = item2List
    val coolList: MutableList<HyCameraWallpaperItemInfo> get() = item3List
}
