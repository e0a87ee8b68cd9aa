/*
 * Reads three item lists from bundled JSON assets on a background coroutine, then posts true to
 * setupState so observers know the lists are filled. It also keeps the currently selected item and
 * maps that item's name to a DouDouTab3ItemType through a fixed table. The itemType property and
 * setCurrentItem give that type and the selection under distinct JVM names.
 */
package com.quaronia.substitute.product.doudou.tab3.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3Item
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemType
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DouDouTab3VM : ViewModel() {

    /**
     * Set only to true, once all three lists have been appended. It uses postValue because
     * setupList runs off the main thread.
     */
    val setupState = MutableLiveData<Boolean>()

    var currentItem: DouDouTab3Item? = null

    val genderList = mutableListOf<DouDouTab3Item>()
    val cartoonList = mutableListOf<DouDouTab3Item>()
    val ageList = mutableListOf<DouDouTab3Item>()

    /**
     * 资源类型
     */
    fun getItemType(): DouDouTab3ItemType {
        // The name must match exactly. A null currentItem or an unlisted name falls through to
        // JPCARTOON_HEAD, the same result as "日漫人像". For example, "萌漫" gives TCCARTOON.
        return when (currentItem?.name) {
            "男性" -> DouDouTab3ItemType.MASCULINE
            "女性" -> DouDouTab3ItemType.FEMININE
            "青年" -> DouDouTab3ItemType.YOUTH
            "儿童" -> DouDouTab3ItemType.CHILD
            "中年" -> DouDouTab3ItemType.MIDDLE_AGED
            "老年" -> DouDouTab3ItemType.ELDER
            "中老年" -> DouDouTab3ItemType.MIDDLE_AGED_AND_ELDERLY
            "萌漫" -> DouDouTab3ItemType.TCCARTOON
            "复古漫画" -> DouDouTab3ItemType.CLASSIC_CARTOON
            "日漫全图" -> DouDouTab3ItemType.JPCARTOON
            "日漫人像" -> DouDouTab3ItemType.JPCARTOON_HEAD
            "国漫漫画" -> DouDouTab3ItemType.HKCARTOON
            else -> DouDouTab3ItemType.JPCARTOON_HEAD
        }
    }


    /**
     * Prints the stack trace and returns null when the asset cannot be opened.
     */
    private fun openAssetReader(ctx: Context, fileName: String): InputStreamReader? {
        return try {
            InputStreamReader(ctx.resources.assets.open(fileName))
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Runs on Dispatchers.IO and appends to the lists without clearing them, so a second call adds
     * a second copy of every entry.
     */
    fun setupList(ctx: Context) = viewModelScope.launch(Dispatchers.IO) {
        Gson().apply {
            // The TypeToken keeps the generic List<DouDouTab3Item> type, which erasure would
            // otherwise lose when Gson parses.
            val type = object : TypeToken<List<DouDouTab3Item>>() {}.type
            genderList.addAll(openAssetReader(ctx, "doudou_tab3_swap_gender.json").use { fromJson<List<DouDouTab3Item>>(it, type) })
            cartoonList.addAll(openAssetReader(ctx, "doudou_tab3_jpcartoon.json").use { fromJson<List<DouDouTab3Item>>(it, type) })
            ageList.addAll(openAssetReader(ctx, "doudou_tab3_age_generation.json").use { fromJson<List<DouDouTab3Item>>(it, type) })
        }
        setupState.postValue(true)
    }

    // The names DouDouTab3Fragment uses
    @get:JvmName("itemTypeValue")
    val itemType: DouDouTab3ItemType get() = getItemType()

    /**
     * The public var currentItem already generates a JVM setter named setCurrentItem with this
     * signature, so this function needs its own JVM name to compile.
     */
    @JvmName("assignCurrentItem")
    fun setCurrentItem(item: DouDouTab3Item?) {
        currentItem = item
    }
}
