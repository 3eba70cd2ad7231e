/*
 * Splits a character sequence into lines lazily, treating "\r\n", a lone "\r" or a lone "\n" as
 * one break and leaving breaks out of the returned strings. hasNext scans from position for the
 * next break and caches its start in lineEnd and its length in delimiterLength, while next
 * consumes that cache and moves position past the break. state is 0 when no line is cached, 1 when
 * one is cached, and 2 once iteration has finished.
 */
package app.core

class LineSplitIterator(
    val input: CharSequence
) : Iterator<String> {
    var position = 0
    var lineEnd = 0
    var delimiterLength = 0
    var state = 0

    override fun hasNext(): Boolean {
        if (state != 0) {
            return state == 1
        }
        // A delimiterLength of -1 means the last line ran to the end of input, so iteration stops
        // here; e.g. "a\n" yields "a", then "", then stops, and empty input yields one empty line.
        if (delimiterLength < 0) {
            state = 2
            return false
        }
        var newlineStartIndex = -1
        var newlineLength = -1
        var i = position
        while (i < input.length) {
            val char = input[i]
            if (char == '\r' || char == '\n') {
                newlineStartIndex = i
                newlineLength = if (char == '\r' && i + 1 < input.length && input[i + 1] == '\n') 2 else 1
                break
            }
            i++
        }
        if (newlineStartIndex == -1) {
            newlineStartIndex = input.length
        }
        state = 1
        delimiterLength = newlineLength
        lineEnd = newlineStartIndex
        return true
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        state = 0
        val current = lineEnd
        val currentPosition = position
        position = delimiterLength + current
        return input.subSequence(currentPosition, current).toString()
    }
}
