/*
 * Reads the tab-one banner items from a bundled JSON asset on a background coroutine and publishes
 * them through bannerData. Observers of bannerData always receive a list, which is empty when
 * nothing could be parsed.
 */
package com.quaronia.substitute.product.doudou.tab1.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.substitute.product.doudou.DouDouImageMattingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.InputStreamReader

class DouDouTab1VM : ViewModel() {

    val bannerData: MutableLiveData<List<DouDouImageMattingItem>> = MutableLiveData()

    /**
     * Returns null instead of throwing when the asset cannot be opened, after printing the stack
     * trace.
     */
    private fun openAssetReader(context: Context, jsonName: String): InputStreamReader? {
        return try {
            val readerTmp = context.resources.assets.open(jsonName)
            InputStreamReader(readerTmp)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }


    fun getBannerList(context: Context): Job {
        // This runs on Dispatchers.IO, so results are sent with postValue rather than setValue.
        return viewModelScope.launch(Dispatchers.IO) {
            val type = BannerListTypeToken().type
            val gson = Gson()
            // The use block closes the reader after Gson has parsed the whole stream.
            val list: List<DouDouImageMattingItem>? =
                openAssetReader(context, "doudou_tab1_banner_data.json").use { reader ->
                    gson.fromJson<List<DouDouImageMattingItem>>(reader, type)
                }
            // A null result and an empty list both post an empty list, so observers never receive
            // null.
            list?.let {
                if (list.isNullOrEmpty()) {
                    bannerData.postValue(listOf())
                } else {
                    bannerData.postValue(list)
                }
            } ?: bannerData.postValue(listOf())
        }
    }

    /**
     * Another name for getBannerList that returns the same Job, so the caller can cancel or join
     * the load.
     */
    fun loadBanners(context: Context) = getBannerList(context)
}
