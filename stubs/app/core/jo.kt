// Stands in for jo, the R8 name of kotlin's CoroutineSingletons, of which COROUTINE_SUSPENDED is the suspension marker.
package app.core

object jo {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
