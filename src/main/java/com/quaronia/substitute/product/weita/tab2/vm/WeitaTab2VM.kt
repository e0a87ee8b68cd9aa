/*
 * Loads two JSON asset files into in-memory lists on the IO dispatcher and answers lookups by cid
 * against the second. setUpList runs getTabList and then getTabTemplateList in sequence. Each one
 * opens its asset through openAssetReader, parses it with the shared Gson and a TypeToken subclass
 * that keeps the generic element type, and replaces the contents of its list. findListItemByCid
 * reads listItems, so it finds nothing until setUpList has finished.
 */
package com.quaronia.substitute.product.weita.tab2.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quaronia.substitute.product.weita.tab2.ImgInfoResponse
import com.quaronia.substitute.product.weita.tab2.WeitaTab2ListItem
import com.quaronia.substitute.product.weita.tab2.WeitaTab2TabItem
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeitaTab2VM : ViewModel() {

    private val gson = Gson()

    val tabListLiveData: MutableLiveData<List<WeitaTab2TabItem>> = MutableLiveData()
    val imgInfoLiveData: MutableLiveData<List<ImgInfoResponse>> = MutableLiveData()
    val tabItems = mutableListOf<WeitaTab2TabItem>()
    val listItems = mutableListOf<WeitaTab2ListItem>()

    /**
     * 获取在assets目录下的文件流
     */
    private fun openAssetReader(
        context: Context,
        jsonName: String
    ): InputStreamReader? {
        // Returns null instead of throwing when the asset cannot be opened, and the caller's use
        // closes the reader after parsing.
        return try {
            val inputStream = context.resources.assets.open(jsonName)
            InputStreamReader(inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    suspend fun setUpList(context: Context) {
        getTabList(context)
        getTabTemplateList(context)
    }

    /**
     * 根据cid在列表中找到对应的数据
     */
    fun findListItemByCid(cid: Long) = listItems.findLast {
        // Because this uses findLast, when several items share a cid the one latest in the
        // template file wins, and the result is null when none match.
        it.cid == cid
    }

    private suspend fun getTabList(context: Context) = withContext(Dispatchers.IO) {
        val typeToken = TabItemListType().type
        val datas = openAssetReader(context, "weita_tab2_data.json").use {
            gson.fromJson<List<WeitaTab2TabItem>>(
                it,
                typeToken
            )
        }

        // Clearing before adding makes a repeated setUpList call replace the list rather than
        // append to it.
        tabItems.clear()
        tabItems.addAll(datas)
    }

    private suspend fun getTabTemplateList(context: Context) = withContext(Dispatchers.IO) {
        val token = ListItemListType().type
        val datas =
            openAssetReader(context, "weita_tab2_template.json").use {
                gson.fromJson<List<WeitaTab2ListItem>>(
                    it,
                    token
                )
            }

        listItems.clear()
        listItems.addAll(datas)
    }
}
