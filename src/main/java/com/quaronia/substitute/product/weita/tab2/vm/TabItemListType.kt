/*
 * Captures the full generic List<WeitaTab2TabItem?> type so Gson can parse JSON arrays of it.
 */
package com.quaronia.substitute.product.weita.tab2.vm

import com.google.gson.reflect.TypeToken
import com.quaronia.substitute.product.weita.tab2.WeitaTab2TabItem

internal class TabItemListType : TypeToken<List<WeitaTab2TabItem?>?>()
