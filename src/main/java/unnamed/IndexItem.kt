/*
 * Holds fixed values; each accessor returns its constructor argument unchanged.
 */
package unnamed

/** 会员权益项：未选中/选中图标与文字 */
class IndexItem(private val normalRes: Int, private val selectedRes: Int, private val text: String) {
    fun normalIconRes(): Int = normalRes

    fun selectedIconRes(): Int = selectedRes

    fun indexText(): String = text
}
