/*
 * Supplies the wall-clock time in milliseconds as a function value.
 */
package app.core

object CurrentTimeFunction : () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
