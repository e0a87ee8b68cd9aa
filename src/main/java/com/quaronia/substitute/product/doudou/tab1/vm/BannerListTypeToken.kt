/*
 * Keeps the generic List<DouDouImageMattingItem> type at runtime so Gson can build typed lists.
 */
package com.quaronia.substitute.product.doudou.tab1.vm

import com.google.gson.reflect.TypeToken
import com.quaronia.substitute.product.doudou.DouDouImageMattingItem

class BannerListTypeToken: TypeToken<List<DouDouImageMattingItem>>() {
}
