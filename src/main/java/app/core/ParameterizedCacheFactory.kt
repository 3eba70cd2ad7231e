package app.core

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.serializer
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** The lookups that fill the serializer caches of generic classes. */
object ParameterizedCacheFactory {
    private fun lookup(kClass: KClass<Any>, types: List<KType>): KSerializer<Any?> {
        val module = EmptySerializersModule()
        val arguments = types.map { module.serializer(it) }
        return module.serializer(kClass, arguments, false)
    }

    /** The generic class's serializer over its type arguments' serializers. */
    val primary: (KClass<Any>, List<KType>) -> KSerializer<Any?>? = { kClass, types ->
        lookup(kClass, types)
    }

    /** The same serializer, made nullable. */
    @Suppress("UNCHECKED_CAST")
    val secondary: (KClass<Any>, List<KType>) -> KSerializer<Any?>? = { kClass, types ->
        (lookup(kClass, types) as KSerializer<Any>).nullable as KSerializer<Any?>
    }
}
