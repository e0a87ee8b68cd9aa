package com.quaronia.substitute.product.weita.tab1.vm

import android.content.Context
import com.quaronia.substitute.product.weita.WeitaImageMattingItem

/**
 * The Weita tab-1 pager: the same asset categories as the detail page, one page per category.
 */
class WeitaTab1Vm : WeitaTab1DetailVm() {
    fun tabTitles(): List<String> = tabNames

    suspend fun loadTabs(context: Context) = setupList(context)

    fun pages(): MutableList<List<WeitaImageMattingItem>> = ArrayList(tabItems)
}
