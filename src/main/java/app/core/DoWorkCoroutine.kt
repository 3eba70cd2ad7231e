/*
 * Runs the worker's doWork and settles its future with the result or the thrown error.
 */
package app.core

import androidx.work.CoroutineWorker

internal suspend fun CoroutineWorker.doWorkCoroutine() {
    try {
        var value = this.doWork()
        this.future.set(value)
    } catch (th: Throwable) {
        this.future.setException(th)
    }
}
