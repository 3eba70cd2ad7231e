/*
 * Reacts to invalidation of the watched tables. With kind 0 it signals a channel through trySend,
 * which does not suspend. With any other kind it runs the holder's runnable at once when on the
 * main thread, and otherwise hands it to the task executor.
 */
package app.core

import android.os.Looper
import kotlinx.coroutines.channels.Channel
import app.core.MainTaskExecutor as TaskExecutor

class RoomInvalidationObserver(tables: Array<String>, val owner: Any, val kind: Int) :
    TableObserver(tables) {
    override fun onInvalidated(tables: MutableSet<String>) {
        when (kind) {
            0 -> {
                val channel = owner as Channel<Unit>
                channel.trySend(Unit)
            }

            else -> {
                val taskExecutorInstance = TaskExecutor.getInstance()
                val invalidationHolder = owner as InvalidationHolder

                if (Looper.getMainLooper().getThread() === Thread.currentThread()) {
                    invalidationHolder.runnable.run()
                } else {
                    taskExecutorInstance.execute(invalidationHolder.runnable)
                }
            }
        }
    }
}
