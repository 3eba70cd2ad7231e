// Stands in for De, the R8 name of Guava's Futures statics (full Guava is not served); only getDone (l) is called.
package app.core

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

object De {
    /**
     * The value of a future that is done, waiting through interrupts; the interrupt is restored
     * afterwards. A failed future throws ExecutionException; one not yet done throws
     * IllegalStateException.
     */
    @JvmStatic
    @Throws(ExecutionException::class)
    fun l(future: Future<*>): Any? {
        check(future.isDone) { "Future was expected to be done: $future" }
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt()
        }
    }
}
