package app.core

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** A [FactoryCache] kept in a concurrent map, for runtimes without java.lang.ClassValue. */
class Return(private val compute: (KClass<*>) -> KSerializer<Any?>?) : FactoryCache {
    private val cache = ConcurrentHashMap<Class<*>, AppLinkState.Holder>()

    override fun get(key: KClass<Any>): KSerializer<Any?>? =
        cache.getOrPut(key.java) { AppLinkState.Holder(compute(key)) }.serializer
}
