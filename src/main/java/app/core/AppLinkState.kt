package app.core

import kotlin.reflect.KClass

/** A [FactoryCache] kept in a java.lang.ClassValue, so entries go away with their class. */
class AppLinkState(private val compute: (KClass<*>) -> KSerializer<Any?>?) : FactoryCache {
    private val classValue = object : ClassValue<Holder>() {
        override fun computeValue(type: Class<*>): Holder = Holder(compute(type.kotlin))
    }

    override fun get(key: KClass<Any>): KSerializer<Any?>? = classValue.get(key.java).serializer

    class Holder(@JvmField val serializer: KSerializer<Any?>?)
}
