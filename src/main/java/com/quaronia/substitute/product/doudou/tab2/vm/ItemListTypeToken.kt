/*
 * Captures the list-of-items generic type so Gson can deserialize JSON arrays into it.
 */
package com.quaronia.substitute.product.doudou.tab2.vm

import com.google.gson.reflect.TypeToken
import com.quaronia.substitute.product.doudou.DouDouImageMattingItem

class ItemListTypeToken : TypeToken<List<DouDouImageMattingItem>>()
