/*
 * True only for a non-null string of length one or more.
 */
package unnamed

fun String?.isNotEmptyString(): Boolean = !isNullOrEmpty()
