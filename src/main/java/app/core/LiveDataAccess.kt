package app.core

import androidx.lifecycle.LiveData

/**
 * Reads and calls the non-public parts of LiveData that a tracking live data's runnables use:
 * postValue (protected) and the count of active observers (private).
 */
object LiveDataAccess {
    private val postValueMethod by lazy {
        LiveData::class.java.getDeclaredMethod("postValue", Any::class.java).apply { isAccessible = true }
    }

    private val activeCountField by lazy {
        LiveData::class.java.getDeclaredField("mActiveCount").apply { isAccessible = true }
    }

    @JvmStatic
    fun postValue(liveData: LiveData<*>, value: Any?) {
        postValueMethod.invoke(liveData, value)
    }

    @JvmStatic
    fun activeCount(liveData: LiveData<*>): Int = activeCountField.getInt(liveData)
}

/** Posts [value] to the main thread, as LiveData.postValue does. */
fun LiveData<*>.postValue(value: Any?) = LiveDataAccess.postValue(this, value)

/** The number of observers in an active lifecycle state. */
val LiveData<*>.activeCount: Int
    get() = LiveDataAccess.activeCount(this)
