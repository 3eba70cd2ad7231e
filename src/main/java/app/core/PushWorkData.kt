/*
 * Holds one push notification's ID, type, sound and silent notification variants, a runnable and
 * the next ID, with value equality over all seven fields.
 */
package app.core

import android.app.Notification

class PushWorkData(
    @JvmField val id: Int,
    @JvmField val type: String,
    @JvmField val soundNotification: Notification,
    @JvmField val noSoundNotification: Notification,
    @JvmField val runnable: Runnable,
    @JvmField val nextId: Int,
    @JvmField val conversationId: String? = null
) {
    /**
     * Two instances are equal only if every field matches. The notifications and the runnable are
     * compared with their own equals, and a null conversationId on both sides counts as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is PushWorkData) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (soundNotification != other.soundNotification) return false
        if (noSoundNotification != other.noSoundNotification) return false
        if (runnable != other.runnable) return false
        if (nextId != other.nextId) return false
        if (conversationId != other.conversationId) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same seven fields as equals, multiplying by 31 at each step, so equal objects
        // hash alike. A null conversationId adds 0, and Int overflow wraps silently.
        var result = id
        result = result * 31 + type.hashCode()
        result = result * 31 + soundNotification.hashCode()
        result = result * 31 + noSoundNotification.hashCode()
        result = result * 31 + runnable.hashCode()
        result = result * 31 + nextId
        result = result * 31 + (conversationId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PushWorkData(id=$id, type=$type, soundNotification=$soundNotification, noSoundNotification=$noSoundNotification, runnable=$runnable, nextId=$nextId, conversationId=$conversationId)"
    }
}
