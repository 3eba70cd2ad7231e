package app.core

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import java.util.concurrent.TimeUnit

/**
 * Keeps the device awake while a broadcast intent is handled: [start] takes a wake lock for the
 * intent and marks the intent with its id; [complete] releases it once the work is done.
 */
object IntentCompletion {
    private const val EXTRA_WAKE_LOCK_ID = "app.core.IntentCompletion.wakeLockId"

    private val wakeLocks = HashMap<Int, PowerManager.WakeLock>()
    private var nextId = 1

    /** Takes a wake lock (at most one minute) for [intent] and marks [intent] with it. */
    @JvmStatic
    fun start(context: Context, intent: Intent) {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app:wakeful_intent")
        lock.setReferenceCounted(false)
        synchronized(wakeLocks) {
            val id = nextId++
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id)
            wakeLocks[id] = lock
        }
        lock.acquire(TimeUnit.MINUTES.toMillis(1))
    }

    /** Releases the wake lock [start] took for [intent]; nothing when it holds none. */
    @JvmStatic
    fun complete(intent: Intent) {
        val id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0)
        if (id == 0) return
        val lock = synchronized(wakeLocks) { wakeLocks.remove(id) } ?: return
        if (lock.isHeld) lock.release()
    }
}
