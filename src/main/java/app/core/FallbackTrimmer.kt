package app.core

/**
 * The last resort trimmer: keeps the first and the last half of a trace that is still too long,
 * dropping its middle.
 */
class FallbackTrimmer(val kind: Int) : StackTraceTrimmer {
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        if (elements.size <= MAX_FRAMES) {
            return elements
        }
        val head = MAX_FRAMES / 2
        val tail = MAX_FRAMES - head
        val trimmed = arrayOfNulls<StackTraceElement>(MAX_FRAMES)
        System.arraycopy(elements, 0, trimmed, 0, head)
        System.arraycopy(elements, elements.size - tail, trimmed, head, tail)
        return trimmed
    }

    companion object {
        const val MAX_FRAMES = 1024
    }
}
