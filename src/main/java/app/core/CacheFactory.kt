package app.core

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass

/** The lookups that fill the per-class serializer caches. */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object CacheFactory {
    /** The class's own serializer. */
    @Suppress("UNCHECKED_CAST")
    val primary: (KClass<*>) -> KSerializer<Any?>? = { kClass ->
        (kClass as KClass<Any>).serializerOrNull() as KSerializer<Any?>?
    }

    /** The class's serializer, made nullable. */
    @Suppress("UNCHECKED_CAST")
    val secondary: (KClass<*>) -> KSerializer<Any?>? = { kClass ->
        (kClass as KClass<Any>).serializerOrNull()?.nullable as KSerializer<Any?>?
    }
}
