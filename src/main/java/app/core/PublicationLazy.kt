package app.core

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference

/**
 * A lazy value whose initializer may run on several threads at once; the first value stored wins
 * and every reader sees that one.
 */
class PublicationLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile
    private var initializer: (() -> T)? = initializer
    private val ref = AtomicReference<Any?>(UNSET)

    override val value: T
        get() {
            val current = ref.get()
            if (current !== UNSET) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }
            val init = initializer
            // A null initializer means another thread already stored the value.
            if (init != null) {
                val computed = init()
                if (ref.compareAndSet(UNSET, computed)) {
                    initializer = null
                }
            }
            @Suppress("UNCHECKED_CAST")
            return ref.get() as T
        }

    override fun isInitialized(): Boolean = ref.get() !== UNSET

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private companion object {
        val UNSET = Any()
    }
}
