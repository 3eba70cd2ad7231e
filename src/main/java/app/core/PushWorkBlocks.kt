package app.core

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** Runs [work] on the task whose channel is the work's type; no such task does nothing. */
fun StartWorkBlock(work: PushWorkEntity, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    val task = PushManager.getPushTypes().find { it.channel == work.type }
    if (task == null) {
        DebugLog.log("pushManager no task for ${work.type}")
    } else {
        task.pushNotify(work)
    }
}

/**
 * Starts queued works when their delay has passed, earliest first, until the queue is empty. A
 * negative delay counts by its size. A work started here is no longer left to the work scheduler.
 */
fun PushTimerBlock(kind: Int, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    while (true) {
        val next = synchronized(PushManager.workQueue) {
            PushManager.workQueue.minByOrNull { it.createAt + Math.abs(it.delayTime) }
        } ?: break
        val wait = next.createAt + Math.abs(next.delayTime) - SystemClock.elapsedRealtime()
        if (wait > 0) {
            delay(wait)
        }
        val removed = synchronized(PushManager.workQueue) {
            PushManager.workQueue.remove(next)
        }
        // Removed meanwhile by a click, a delete or a newer work with the same tag.
        if (removed) {
            AppUtils.workScheduler().cancelByTag(next.tag)
            PushManager.startWork(next, "time")
        }
    }
}
