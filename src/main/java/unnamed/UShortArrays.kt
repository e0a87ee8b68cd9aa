/*
 * Private inline builders for UShortArray: one from varargs, and one that fills a ShortArray by
 * index with each UShort stored as Short bits.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@ExperimentalUnsignedTypes
@InlineOnly
@SinceKotlin("1.3")
private inline fun ushortArrayOf(vararg elements: UShort): UShortArray = elements

@ExperimentalUnsignedTypes
@InlineOnly
@SinceKotlin("1.3")
private inline fun ushortArrayInit(size: Int, init: (Int) -> UShort): UShortArray {
    // toShort keeps the bits, so 65535u is stored as -1 and reads back as 65535u.
    return ShortArray(size) { index -> init(index).toShort() }.asUShortArray()
}
