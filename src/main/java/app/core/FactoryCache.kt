package app.core

import kotlin.reflect.KClass

/** A per-class cache of serializers: the serializer for [key], or null when it has none. */
interface FactoryCache {
    fun get(key: KClass<Any>): KSerializer<Any?>?
}
