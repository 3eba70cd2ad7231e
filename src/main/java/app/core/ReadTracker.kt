package app.core

import java.util.concurrent.CopyOnWriteArrayList

/** Tracks that news were read, and the notification groups that may show read news. */
object ReadTracker {
    @Volatile
    var dirty: Boolean = false
        private set

    private val groups = CopyOnWriteArrayList<NotificationGroup>()

    @JvmStatic
    fun markDirty() {
        dirty = true
    }

    @JvmStatic
    fun clearDirty() {
        dirty = false
    }

    @JvmStatic
    fun register(group: NotificationGroup) {
        groups.addIfAbsent(group)
    }

    @JvmStatic
    fun groups(): List<NotificationGroup> = groups
}
