/*
 * True for null or zero length; "  " counts as not empty.
 */
package unnamed

fun String?.isEmptyString(): Boolean = isNullOrEmpty()
