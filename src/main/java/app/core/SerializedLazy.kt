package app.core

import java.io.Serializable

/** A lazy value already computed: what a lazy value is serialized as. */
class SerializedLazy<out T>(override val value: T) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true

    override fun toString(): String = value.toString()
}
