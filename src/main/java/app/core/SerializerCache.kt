package app.core

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** The class whose serializers a SerializerCache keeps. */
typealias ClassKey = KClass<*>

/** Serializers built once per class and list of type arguments, failures included. */
interface SerializerCache {
    fun getOrPutSerializer(key: ClassKey, types: ArrayList<*>): Result<TypeSerializer?>
}

/** One SerializerCacheEntry per Java class, made on first use and kept. */
class ClassValueCache {
    private val entries = ConcurrentHashMap<Class<*>, SerializerCacheEntry>()

    fun get(type: Class<*>): Any? = entries.getOrPut(type) { SerializerCacheEntry() }
}

/** The serializer results of one class, keyed by the list of type arguments. */
class SerializerCacheEntry {
    val serializers = ConcurrentHashMap<ArrayList<*>, Result<TypeSerializer?>>()
}
