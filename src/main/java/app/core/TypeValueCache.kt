package app.core

import kotlin.reflect.KClass

/**
 * Caches, per class, the value computed by the handler's function for the class's [KClass].
 */
class TypeValueCache(
    private val serializerSource: MultiTaskHandler
) : ClassValue<Any?>() {

    /**
     * ClassValue computes this once per class and caches the result.
     */
    override fun computeValue(type: Class<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        val factory = serializerSource.primary as (KClass<*>) -> Any?

        val kClass = type.kotlin

        return Uf(
            factory.invoke(
                kClass
            ) as iT<*>
        )
    }
}
