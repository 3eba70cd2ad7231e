package app.core

import android.os.CancellationSignal

/** When the waiting coroutine is cancelled, cancels [signal] so the provider stops too. */
class CancelSignalHandler(private val signal: CancellationSignal, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        signal.cancel()
    }
}
