// Stands in for aI, the R8 name of Guava's FutureCallback (full Guava is not served; only listenablefuture is).
package app.core

/** Told the outcome of a future: its value, or what made it fail. */
interface aI<V> {
    fun onSuccess(result: V)

    fun onFailure(t: Throwable?)
}
