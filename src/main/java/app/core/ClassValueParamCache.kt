package app.core

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * A [ParameterizedFactoryCache] kept in a java.lang.ClassValue: one map per class, keyed by the
 * type arguments.
 */
class ClassValueParamCache(
    private val compute: (KClass<Any>, List<KType>) -> KSerializer<Any?>?
) : ParameterizedFactoryCache {
    private val classValue = object : ClassValue<ConcurrentHashMap<List<KType>, Result<KSerializer<Any?>?>>>() {
        override fun computeValue(type: Class<*>) = ConcurrentHashMap<List<KType>, Result<KSerializer<Any?>?>>()
    }

    override fun get(key: KClass<Any>, types: List<KType>): Result<KSerializer<Any?>?> =
        classValue.get(key.java).getOrPut(types) { runCatching { compute(key, types) } }
}
