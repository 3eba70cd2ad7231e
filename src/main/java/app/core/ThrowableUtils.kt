/*
 * Adds two Throwable helpers. One records a suppressed exception through the standard library's
 * internal IMPLEMENTATIONS, which the file-level suppression makes reachable. The other renders a
 * stack trace as a string. ThrowableUtils exposes the first helper as a static method for Java
 * callers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import java.io.PrintWriter
import java.io.StringWriter
import kotlin.internal.IMPLEMENTATIONS

fun Throwable.addSuppressedException(exception: Throwable) {
    // A throwable is never added to itself, since Throwable.addSuppressed rejects self-suppression
    // with an IllegalArgumentException.
    if (this !== exception) {
        IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}

fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    pw.flush()
    return sw.toString()
}

object ThrowableUtils {
    /** Records [suppressed] on [error], unless they are the same throwable. */
    @JvmStatic
    fun addSuppressedException(error: Throwable, suppressed: Throwable) = error.addSuppressedException(suppressed)
}
