/*
 * Extension functions on okio buffers: one reads a single line once the index of its newline byte
 * is known, the other matches the buffer's leading bytes against the trie held by okio Options.
 * select walks that trie and the buffer's circular list of segments together. It reads bytes
 * straight from each segment's data between pos and limit and consumes nothing. The suppressed
 * visibility checks let it reach the buffer's head segment and the options' trie array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE", "DEPRECATION_ERROR")

package app.core

import okio.Buffer as Buffer2
import okio.Options as SelectOptions
import okio.Segment

/**
 * Lowercase hex digits as bytes, so the digit for a nibble value is HEX_DIGITS[value].
 */
val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * Reads the bytes before index newline as UTF-8, then consumes the terminator; a carriage return
 * just before it is dropped with it, so for "ab\r\n" and newline 3 it returns "ab" and skips two
 * bytes.
 */
fun Buffer2.readUtf8Line(newline: Long): String {
    return when {
        // The newline > 0 check keeps an empty line from reading index -1.
        newline > 0 && getByte(newline - 1) == '\r'.code.toByte() -> {
            val result = readString(newline - 1, Charsets.UTF_8)
            skip(2L)
            result
        }

        else -> {
            val result = readString(newline, Charsets.UTF_8)
            skip(1L)
            result
        }
    }
}

/**
 * Returns the index of the option in [options] that prefixes this buffer, or -1 when none does.
 * When the buffer ends before a longer option could be ruled out, returns -2 if [isLookup] is set.
 */
fun Buffer2.select(options: SelectOptions, isLookup: Boolean): Int {
    val head = this.head ?: return if (isLookup) -2 else -1

    var data = head.data
    var pos = head.pos
    var limit = head.limit

    var node: Segment? = head

    val trie = options.trie
    var triePos = 0
    var prefixIndex = -1

    outer@ while (true) {
        // Each trie node starts with two ints: scanOrSelect, then the option index that ends here,
        // or -1 when none does.
        val scanOrSelect = trie[triePos++]
        val selectChoice = trie[triePos++]
        if (selectChoice != -1) {
            // Remembers the longest option matched so far, returned when a later byte fails.
            prefixIndex = selectChoice
        }

        var segment = node ?: break
        var nextStep = 0
        if (scanOrSelect < 0) {
            // A run of bytes that must all match in order.
            val triePrefixLimit = triePos + (scanOrSelect * -1)
            while (true) {
                val b = data[pos++].toInt() and 0xFF
                if (b != trie[triePos++]) {
                    return prefixIndex
                }

                val scanComplete = triePos == triePrefixLimit
                if (pos == limit) {
                    segment = segment.next!!
                    pos = segment.pos
                    data = segment.data
                    limit = segment.limit
                    node = segment
                    // Segments form a ring, so returning to head means every byte has been read;
                    // mid-run that breaks out as an incomplete match.
                    if (segment === head) {
                        if (!scanComplete) {
                            break@outer
                        }
                        node = null
                    }
                }

                if (scanComplete) {
                    nextStep = trie[triePos]
                    break
                }
            }
        } else {
            // One byte chosen among several candidates.
            val b = data[pos++].toInt() and 0xFF
            // scanOrSelect candidate bytes follow, then as many next-step ints at the same
            // offsets.
            val candidateEndIndex = triePos + scanOrSelect

            while (true) {
                if (triePos == candidateEndIndex) {
                    return prefixIndex
                }

                if (b == trie[triePos]) {
                    nextStep = trie[triePos + scanOrSelect]
                    if (pos == limit) {
                        segment = segment.next!!
                        pos = segment.pos
                        data = segment.data
                        limit = segment.limit
                        node = if (segment === head) null else segment
                    }
                    break
                }
                triePos++
            }
        }

        // A non-negative step is a final option index, a negative one the negated trie position of
        // the next node.
        if (nextStep >= 0) {
            return nextStep
        }
        triePos = -nextStep
    }

    // The buffer ran out while a longer option was still possible.
    return if (isLookup) -2 else prefixIndex
}
