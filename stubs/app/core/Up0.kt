// Stands in for Up0, the R8 name of kotlinx.serialization's cache of serializers by class.
package app.core

import kotlin.reflect.KClass

/** Gives the serializer of the class [key]. */
interface Up0 {
    fun a(key: KClass<*>): iT<*>
}
