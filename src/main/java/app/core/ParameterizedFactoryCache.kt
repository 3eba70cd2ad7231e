package app.core

import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * A cache of serializers for generic classes, keyed by the class and its type arguments. The
 * lookup's failure is kept in the result, so a failing lookup is not repeated.
 */
interface ParameterizedFactoryCache {
    fun get(key: KClass<Any>, types: List<KType>): Result<KSerializer<Any?>?>
}
