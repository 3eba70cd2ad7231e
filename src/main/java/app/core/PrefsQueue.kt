/*
 * Holds a string queue that outlives the process. The constructor rebuilds it from the stored
 * joined string. `add` and `remove` change the deque under its lock and then hand a save to the
 * executor.
 */
package app.core

import android.content.SharedPreferences
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * A queue of strings kept in [prefs] under [key], items joined with [separator]; each change is
 * saved on [executor].
 */
class PrefsQueue(
    @JvmField val prefs: SharedPreferences,
    @JvmField val key: String,
    @JvmField val separator: String,
    private val executor: Executor,
) {
    @JvmField
    val queue = ArrayDeque<String>()

    init {
        val saved = prefs.getString(key, "").orEmpty()
        if (saved.isNotEmpty()) {
            for (item in saved.split(separator)) if (item.isNotEmpty()) queue.add(item)
        }
    }

    fun add(item: String): Boolean {
        // An empty item would be dropped on reload, because the init skips empty pieces. An item
        // holding the separator would come back split in two.
        if (item.isEmpty() || item.contains(separator)) throw IllegalArgumentException("ArrayDeque item can't be empty or contain the separator")
        val added = synchronized(queue) { queue.add(item) }
        if (added) save()
        return added
    }

    fun remove(): String? {
        val item = synchronized(queue) { queue.poll() }
        if (item != null) save()
        return item
    }

    fun peek(): String? = synchronized(queue) { queue.peek() }

    private fun save() {
        executor.execute(DispatchRunnable4(this, 22))
    }
}
