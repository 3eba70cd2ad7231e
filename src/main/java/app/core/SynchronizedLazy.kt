/*
 * Computes a value once on first access and caches it with double-checked locking: the volatile
 * _value is read without the lock, and only while it still holds the uninitialized marker is the
 * lock taken and the value checked again before the initializer runs. The initializer is dropped
 * after use, and serialization writes an already-initialized lazy, forcing the value first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import java.io.Serializable
import kotlin.InitializedLazyImpl as SerializedLazyValue
import kotlin.UNINITIALIZED_VALUE

class SynchronizedLazy<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = null

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    private val lock: Any

    override val value: T
        get() {
            var result = _value
            if (result !== UNINITIALIZED_VALUE) {
                return result as T
            }
            synchronized(lock) {
                result = _value
                if (result === UNINITIALIZED_VALUE) {
                    val initializerValue = initializer!!
                    result = initializerValue()
                    _value = result
                    initializer = null
                }
                return result as T
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    private fun writeReplace(): Any {
        return SerializedLazyValue(value)
    }

    init {
        this.initializer = initializer
        this.lock = lock ?: this
    }

    override fun toString(): String {
        // Reading the state here never runs the initializer.
        return if (_value !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."
    }
}
