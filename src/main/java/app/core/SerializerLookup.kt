package app.core

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

typealias TypeKey = KClass<*>

/**
 * Gives the serializer, or the failure of making it, for a class and the list of its type
 * arguments.
 */
interface SerializerLookup {
    fun getSerializer(key: TypeKey, types: ArrayList<*>): Any?
}

/**
 * The serializers made for one class, by type-argument list.
 */
class SerializerEntry {
    @JvmField
    val serializers: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()
}

object ClassMapping {
    @JvmStatic
    fun javaClassOf(key: TypeKey): Class<*> = key.java
}
