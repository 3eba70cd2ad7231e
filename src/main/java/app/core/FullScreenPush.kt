package app.core

import android.content.Context
import android.os.PowerManager
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The queue of pushes that FullScreenPushJob shows, one at a time and repeated. Pushes are shown
 * only once the user has agreed to the privacy policy (ready).
 */
object FullScreenPush {
    // Whether the privacy policy is agreed: read from the stored consent, then set when the user
    // agrees and cleared when they refuse.
    val ready = AtomicBoolean(PrivacyConsent.isAgreed())
    val started: AtomicBoolean get() = ready
    val privacyAgreed: AtomicBoolean get() = ready

    // True while a FullScreenPushJob drains the queue.
    val running = AtomicBoolean(false)

    // Id of the push whose repeats should stop; 0 when none.
    val cancelledId = AtomicInteger(0)

    val pendingTasks = ConcurrentLinkedQueue<PushWorkData>()

    // Keeps the CPU awake through the pause between two repeats.
    val pushChannelLazy: Lazy<PowerManager.WakeLock?> = lazy {
        val powerManager = Analytics.application().getSystemService(Context.POWER_SERVICE) as PowerManager?
        powerManager?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "news:full_screen_push")
    }

    /** Queues [data] and starts a job to show it when none is running. */
    fun enqueue(data: PushWorkData) {
        pendingTasks.add(data)
        DebugLog.log("full screen push enqueue ${data.type} ${data.id}")
        if (running.compareAndSet(false, true)) {
            Analytics.appScope.launch {
                do {
                    try {
                        FullScreenPushJob().run()
                    } finally {
                        running.set(false)
                    }
                } while (pendingTasks.isNotEmpty() && running.compareAndSet(false, true))
            }
        }
    }

    /** Stops the repeats of [pushId] and drops it from the queue, for a clicked push. */
    fun cancel(pushId: Int) {
        cancelledId.set(pushId)
        pendingTasks.removeIf { it.id == pushId || it.nextId == pushId }
    }

    /** Stops the repeats of [pushId], for a push the user swiped away. */
    fun cancelNotification(pushId: Int) {
        cancelledId.set(pushId)
    }

    /** Drops every queued push; [reason] is logged. */
    fun clear(reason: Int) {
        DebugLog.log("full screen push clear, reason=$reason, size=${pendingTasks.size}")
        pendingTasks.clear()
    }

    /**
     * Turns the screen on for a push shown while it is off. Only the first show of a push
     * ([showCount] 0) wakes the screen.
     */
    fun wakeForPush(showCount: Int, eventKey: String) {
        if (showCount != 0) return
        val context = Analytics.application()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return
        if (powerManager.isInteractive) return
        DebugLog.log("full screen push wake screen for $eventKey")
        @Suppress("DEPRECATION")
        val wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "news:push_wake"
        )
        wakeLock.acquire(3000L)
    }
}

// PushNotifier and PushNotificationBuilder name the queue PushQueue.
typealias PushQueue = FullScreenPush
