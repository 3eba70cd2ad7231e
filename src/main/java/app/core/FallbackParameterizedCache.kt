/*
 * Caches each class and type-argument pair's serializer lookup, failures included, so later
 * lookups reuse the stored outcome.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** A [ParameterizedFactoryCache] kept in a concurrent map, for runtimes without ClassValue. */
class FallbackParameterizedCache(
    private val compute: (KClass<Any>, List<KType>) -> KSerializer<Any?>?
) : ParameterizedFactoryCache {
    /**
     * A Result keeps both a null serializer and a thrown failure, so both are cached.
     */
    private val cache = ConcurrentHashMap<Pair<Class<*>, List<KType>>, Result<KSerializer<Any?>?>>()

    /**
     * Racing first lookups may run compute twice; the first stored result wins.
     */
    override fun get(key: KClass<Any>, types: List<KType>): Result<KSerializer<Any?>?> =
        cache.getOrPut(key.java to types) { runCatching { compute(key, types) } }
}
