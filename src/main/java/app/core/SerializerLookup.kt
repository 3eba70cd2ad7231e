package app.core

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.serialization.findPolymorphicSerializer

typealias TypeKey = KClass<*>

/**
 * Gives the serializer, or the failure of making it, for a class and the list of its type
 * arguments.
 */
interface SerializerLookup {
    fun getSerializer(key: TypeKey, types: ArrayList<*>): Any?

    companion object {
        /** The serializer registered for [value]'s actual class under [serializer]'s base class. */
        @JvmStatic
        @OptIn(kotlinx.serialization.InternalSerializationApi::class)
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> findActualSerializer(
            serializer: PolymorphicSerializer<T>,
            encoder: kotlinx.serialization.encoding.Encoder,
            value: T
        ): KSerializer<Any?> =
            serializer.findPolymorphicSerializer(encoder, value) as KSerializer<Any?>
    }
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
