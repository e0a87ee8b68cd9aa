/*
 * Loads five lists of HyCameraImageMattingItem from bundled JSON assets on Dispatchers.IO and
 * signals completion through loadedLiveData; firstItems to fifthItems should be read only after it
 * posts true.
 */
package com.quaronia.substitute.product.hycamera.tab1.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.substitute.product.hycamera.HyCameraImageMattingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.InputStreamReader

class HyCameraTab1VM : ViewModel() {
    val loadedLiveData = MutableLiveData<Boolean>()
    /**
     * Plain ArrayLists filled on an IO thread without synchronization, so readers depend on the
     * loadedLiveData signal.
     */
    val firstItems: MutableList<HyCameraImageMattingItem> = ArrayList()
    val secondItems: MutableList<HyCameraImageMattingItem> = ArrayList()
    val thirdItems: MutableList<HyCameraImageMattingItem> = ArrayList()
    val fourthItems: MutableList<HyCameraImageMattingItem> = ArrayList()
    val fifthItems: MutableList<HyCameraImageMattingItem> = ArrayList()

    /**
     * Returns null instead of throwing when the asset cannot be opened, such as a wrong file name.
     */
    private fun openAssetReader(context: Context, jsonName: String): InputStreamReader? {
        // 打开资产文件, 以inputStream方式 获得Reader
        val reader = try {
            InputStreamReader(context.resources.assets.open(jsonName))
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        return reader
    }

    /**
     * Each call appends, so calling twice doubles every list. Files are read item1 through item5,
     * and true is posted only after all five addAll calls return.
     */
    fun setupList(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds HyCameraImageMattingItem objects rather than maps.
        val type = object : TypeToken<List<HyCameraImageMattingItem>>() {}.type
        firstItems.addAll(openAssetReader(context,
            "hycamera_tab1_item1_list.json").use { gson.fromJson<List<HyCameraImageMattingItem>>(it, type) })
        secondItems.addAll(openAssetReader(context,
            "hycamera_tab1_item2_list.json").use { gson.fromJson<List<HyCameraImageMattingItem>>(it, type) })
        thirdItems.addAll(openAssetReader(context,
            "hycamera_tab1_item3_list.json").use { gson.fromJson<List<HyCameraImageMattingItem>>(it, type) })
        fourthItems.addAll(openAssetReader(context,
            "hycamera_tab1_item4_list.json").use { gson.fromJson<List<HyCameraImageMattingItem>>(it, type) })
        fifthItems.addAll(openAssetReader(context,
            "hycamera_tab1_item5_list.json").use { gson.fromJson<List<HyCameraImageMattingItem>>(it, type) })
        loadedLiveData.postValue(true)
    }
}
