package app.core

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Callbacks queue in pendingCallbacks until initialization finishes, then one of the notify
 * methods drains them.
 */
abstract class SdkInitializer {
    val pendingCallbacks = CopyOnWriteArrayList<InitCallback>()

    var extras: Bundle? = null
    var initState: TaskResult = TaskResult.NOT_INITIALIZED

    abstract fun initialize(
        context: Context,
        appId: String
    )
    abstract fun getName(): String
    open fun getSecondaryName(): String? = null
    abstract fun getVersion(): Int
    open fun getVersionOrDefault(): Int {
        return this.getVersion()
    }
    abstract fun getPriority(): Int
    abstract fun createLoader(loaderContext: AdLoadContext, config: AdConfig): AdController?

    fun notifyInitSuccess() {
        // The state is set before the callbacks run, so a listener sees the final state.
        this.initState = TaskResult.INITIALIZED_SUCCESS
        val cList = this.pendingCallbacks

        // Iterates a copy and removes each callback before invoking it. A callback added during
        // notification waits for the next notify.
        val iterator = cList.toList().iterator()

        while(iterator.hasNext()) {
            val callback: InitCallback = iterator.next()
            cList.remove(callback)
            callback.listener.onInitSuccess(callback.key)
        }
    }

    fun notifyInitFailed(initError: InitError) {
        this.initState = TaskResult.INITIALIZED_FAILURE
        val cList = this.pendingCallbacks

        val iterator = cList.toList().iterator()

        while(iterator.hasNext()) {
            val callback: InitCallback = iterator.next()
            cList.remove(callback)
            callback.listener.onInitFailure(callback.key, initError)
        }
    }


}
