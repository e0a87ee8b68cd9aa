/*
 * Holder class whose nested ClassifyListBean carries a classify id, name and type.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

@Keep
class HomeListInfo {
    @Keep
    data class ClassifyListBean(val id: String? = null, val name: String = "", val type: Int = 0)
}
