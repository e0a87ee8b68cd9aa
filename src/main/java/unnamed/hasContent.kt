/*
 * Null-or-empty checks, in which whitespace-only text still counts as content.
 */
package unnamed

fun String?.hasContent(): Boolean = !isNullOrEmpty()

/**
 * Both functions would compile to hasContent(String) on the JVM, and this name keeps them apart.
 */
@JvmName("textHasContent")
fun hasContent(text: String?): Boolean = text.hasContent()
