package unnamed

import kotlin.jvm.internal.PrimitiveSpreadBuilder

/** Collects [Boolean] values into a [BooleanArray] of the given capacity. */
public class BooleanList(size: Int) : PrimitiveSpreadBuilder<BooleanArray>(size) {
    private val elements: BooleanArray = BooleanArray(size)

    fun add(value: Boolean) {
        // The array never grows; adding more than size values throws
        // ArrayIndexOutOfBoundsException.
        elements[position++] = value
    }

    fun toArray(): BooleanArray {
        return toArray(elements, BooleanArray(size()))
    }

    protected override fun BooleanArray.getSize(): Int {
        return size
    }
}
