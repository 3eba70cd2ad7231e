package app.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the key-value store of the [BaseAdWrapper] that holds it, under [key]: it
 * reads [default] until a value is written, and the default's type (String, Int, Boolean, Float
 * or Long) picks how the value is stored. [flags] are the store options the declaration gives.
 */
open class PrefDelegate<T>(val key: String, val default: T, val flags: Int) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        (thisRef as BaseAdWrapper).getValue(default, key) as T

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        (thisRef as BaseAdWrapper).putValue(value, key)
    }
}
