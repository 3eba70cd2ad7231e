package app.core

import androidx.lifecycle.LiveData

/**
 * Reads and calls the non-public parts of LiveData that a tracking live data's runnables use:
 * the count of active observers (private).
 */
object LiveDataAccess {
    private val activeCountField by lazy {
        LiveData::class.java.getDeclaredField("mActiveCount").apply { isAccessible = true }
    }

    @JvmStatic
    fun activeCount(liveData: LiveData<*>): Int = activeCountField.getInt(liveData)
}

/** The number of observers in an active lifecycle state. */
val LiveData<*>.activeCount: Int
    get() = LiveDataAccess.activeCount(this)
