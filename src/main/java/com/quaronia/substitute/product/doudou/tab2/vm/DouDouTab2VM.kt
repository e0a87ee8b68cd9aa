/*
 * Loads the tab names and eight item lists for a screen from bundled JSON assets on a background
 * coroutine, then signals completion through successLiveData. setupList fills the public lists in
 * place, and openJsonReader supplies one asset reader per list. Callers should read tabNames and
 * the item lists only after successLiveData reports true, because the lists are written from an IO
 * thread.
 */
package com.quaronia.substitute.product.doudou.tab2.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.substitute.product.doudou.DouDouImageMattingItem
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DouDouTab2VM : ViewModel() {
  /**
   * Posted true once every list has been filled. Nothing in this class posts false.
   */
  val successLiveData = MutableLiveData<Boolean>()

  /**
   * Filled in the same order as item1List through item8List.
   */
  val tabNames: MutableList<String> = ArrayList()
  val item1List: MutableList<DouDouImageMattingItem> = ArrayList()
  val item2List: MutableList<DouDouImageMattingItem> = ArrayList()
  val item3List: MutableList<DouDouImageMattingItem> = ArrayList()
  val item4List: MutableList<DouDouImageMattingItem> = ArrayList()
  val item5List: MutableList<DouDouImageMattingItem> = ArrayList()
  val item6List: MutableList<DouDouImageMattingItem> = ArrayList()
  val item7List: MutableList<DouDouImageMattingItem> = ArrayList()
  val item8List: MutableList<DouDouImageMattingItem> = ArrayList()

  /**
   * Returns a reader over the named asset, or null when the asset cannot be opened. The
   * IOException is printed and swallowed, so callers get null instead of an exception.
   */
  private fun openJsonReader(context: Context, jsonName: String): InputStreamReader? {
    var jsonFileReader: InputStreamReader?
    try {
      val stream = context.resources.assets.open(jsonName)
      jsonFileReader = InputStreamReader(stream)
    } catch (e: IOException) {
      e.printStackTrace()
      jsonFileReader = null
    }
    return jsonFileReader
  }

  /**
   * Appends rather than replaces, so a second call duplicates every tab name and item. Runs on
   * Dispatchers.IO because asset reads block.
   */
  fun setupList(context: Context): Job = viewModelScope.launch(Dispatchers.IO) {
    tabNames.add("旅行")
    tabNames.add("季节")
    tabNames.add("节日")
    tabNames.add("祝福")
    tabNames.add("热门")
    tabNames.add("生日")
    tabNames.add("相框")
    tabNames.add("季节")
    val gson = Gson()
    // The TypeToken subclass keeps the generic element type at runtime, so Gson builds
    // DouDouImageMattingItem objects instead of generic maps.
    val listType = ItemListTypeToken().type
    // use closes each reader once parsing ends, even if Gson throws.
    item1List.addAll(openJsonReader(context, "doudou_tab2_item1_list.json").use { gson.fromJson(it, listType) as List<DouDouImageMattingItem> })
    item2List.addAll(openJsonReader(context, "doudou_tab2_item2_list.json").use { gson.fromJson(it, listType) as List<DouDouImageMattingItem> })
    item3List.addAll(openJsonReader(context, "doudou_tab2_item3_list.json").use { gson.fromJson(it, listType) as List<DouDouImageMattingItem> })
    item4List.addAll(openJsonReader(context, "doudou_tab2_item4_list.json").use { gson.fromJson(it, listType) as List<DouDouImageMattingItem> })
    item5List.addAll(openJsonReader(context, "doudou_tab2_item5_list.json").use { gson.fromJson(it, listType) as List<DouDouImageMattingItem> })
    item6List.addAll(openJsonReader(context, "doudou_tab2_item6_list.json").use { gson.fromJson(it, listType) as List<DouDouImageMattingItem> })
    item7List.addAll(openJsonReader(context, "doudou_tab2_item7_list.json").use { gson.fromJson(it, listType) as List<DouDouImageMattingItem> })
    item8List.addAll(openJsonReader(context, "doudou_tab2_item8_list.json").use { gson.fromJson(it, listType) as List<DouDouImageMattingItem> })

    // Uses postValue rather than setValue because this coroutine runs off the main thread.
    successLiveData.postValue(true)
  }


}
