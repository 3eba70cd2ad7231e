// Stands in for xr, the R8 name of a merged helper class (kotlin's JvmClassMappingKt and kotlinx.coroutines' exception handling).
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

object xr {
    /** The Java class of [k]. */
    @JvmStatic
    fun i(k: KClass<*>): Class<*> = k.java

    /** The Java class of [k], boxed types kept as they are. */
    @JvmStatic
    fun j(k: KClass<*>): Class<*> = k.javaObjectType

    /** Hands [e] to the context's exception handler, or the thread's. */
    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun p(context: CoroutineContext, e: Throwable) = handleCoroutineException(context, e)
}
