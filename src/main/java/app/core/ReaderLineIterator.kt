package app.core

import java.io.BufferedReader

/** The lines of the reader a [MultiSourceSequence] (kind 2) holds, read one at a time as asked. */
class ReaderLineIterator(private val sequence: MultiSourceSequence) : Iterator<String> {
    private var nextValue: String? = null
    private var done = false

    override fun hasNext(): Boolean {
        if (nextValue == null && !done) {
            nextValue = (sequence.source as BufferedReader).readLine()
            if (nextValue == null) done = true
        }
        return nextValue != null
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val answer = nextValue!!
        nextValue = null
        return answer
    }
}
