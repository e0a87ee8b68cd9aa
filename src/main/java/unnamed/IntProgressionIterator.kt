/*
 * Walks an unsigned range by adding the step as a UInt, which through wraparound moves downward
 * for negative steps, and ends once the element equal to last has been returned.
 */
package unnamed

import kotlin.SinceKotlin

/**
 * Iterates from [first] to [last] by [step], comparing the bounds as unsigned values.
 */
@SinceKotlin("1.3")
private class IntProgressionIterator(first: UInt, last: UInt, step: Int) : Iterator<UInt> {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val step = step.toUInt()
    /**
     * With an empty range, next starts at last, so the first next() call reaches the final-element
     * branch and throws.
     */
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): UInt {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
