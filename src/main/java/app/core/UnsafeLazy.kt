/*
 * Computes the value on the first read of value and caches it. The UNSET sentinel, not null, marks
 * a value that is not computed yet, so a null result is cached too.
 */
package app.core

import java.io.Serializable

/** A lazy value with no locking, for use from one thread only. */
class UnsafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = UNSET

    override val value: T
        get() {
            if (_value === UNSET) {
                _value = initializer!!()
                // Dropping the initializer after its one call releases whatever it captured.
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UNSET

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private companion object {
        val UNSET = Any()
    }
}
