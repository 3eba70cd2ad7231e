/*
 * The first read of value runs the initializer, caches the result and drops the initializer.
 * Serialization writes a SerializedLazy holding the value, so serializing forces the initializer
 * to run.
 */
package app.core

import java.io.Serializable

class LazyValue<T : Any?> : LazyProvider, Serializable {

    var initializer: (() -> T)? = null

    var _value: Any? = UninitializedValue.INSTANCE

    private fun writeReplace(): Any {
        return SerializedLazy(this.value)
    }

    override val value: T
        get() {
            // The sentinel, rather than null, marks "not computed", so a null result is cached as
            // well.
            if (this._value === UninitializedValue.INSTANCE) {
                val initializer = this.initializer!!
                this._value = initializer.invoke()
                this.initializer = null
            }

            return this._value as T
        }

    override fun toString(): String {
        return if (this._value !== UninitializedValue.INSTANCE) value.toString() else "Lazy value not initialized yet."
    }
}
