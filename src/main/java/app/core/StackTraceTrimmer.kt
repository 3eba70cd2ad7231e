package app.core

/** Shortens a crash's stack trace before it is stored, e.g. by dropping repeated frames. */
interface StackTraceTrimmer {
    fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?>
}
