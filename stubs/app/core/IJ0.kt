// Stands in for IJ0, the R8 name of Retrofit's callback of a call whose result is handed over on another executor: u the callback, v the call.
package app.core

/** A callback: h takes a failure, i a response. */
abstract class IJ0(@JvmField val u: Any?, @JvmField val v: Any?) {
    abstract fun h(error: Throwable?)

    abstract fun i(response: Dl0?)
}
