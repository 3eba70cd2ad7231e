/*
 * Returns the value, or throws NullPointerException naming it when null.
 */
package app.core

/** Argument checks. */
object LockHelper {
    @JvmStatic
    fun <T> checkNotNull(value: T?, name: String): T = value ?: throw NullPointerException("$name == null")
}
