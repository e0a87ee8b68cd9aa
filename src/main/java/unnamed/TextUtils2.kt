/*
 * isEmpty counts whitespace as text, while isBlank and hasText do not. For a single space, isEmpty
 * is false and isBlank is true.
 */
package unnamed

/**
 * 字符串判空工具
 */
object TextUtils2 {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    /** 含有非空白字符 */
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
