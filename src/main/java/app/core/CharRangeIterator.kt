package app.core

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
class CharRangeIterator(first: Char, last: Char, val step: Int) : CharIterator() {
    private val finalElement = last.code
    /**
     * An empty range, such as first above last with a positive step, starts with hasNext false.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Reaching the final element clears hasNext instead of stepping past it, so the next call
        // throws NoSuchElementException. Example: 'a' to 'c' with step 1 yields a, b, c.
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
