package app.core

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Callbacks queue in pendingCallbacks until initialization finishes, then one of the notify
 * methods drains them.
 */
abstract class SdkInitializer : AdPlatformCreator {
    val pendingCallbacks = CopyOnWriteArrayList<InitObserver>()

    var extras: Bundle? = null
    var initState: InitState = InitState.NONE

    fun initialize(
        context: Context,
        appId: String?
    ) = initialize2(context, appId ?: "")
    protected abstract fun initialize2(context: Context, applicationId: String)
    abstract val name: String
    open fun getSecondaryName(): String? = null
    abstract val version: Int
    open fun getVersionOrDefault(): Int {
        return this.version
    }
    abstract val priority: Int
    abstract fun createLoader(adManager: AdLoader3, config: AdConfig): AdController

    /** As the ad chain's creator of this platform's loaders: the platform's own [createLoader]. */
    override fun create(adManager: AdLoader3, config: AdLoadConfig): Any? = createLoader(adManager, config)

    /** The observers waiting for the platform to start, as the SDK's initializer adds them. */
    val observers: CopyOnWriteArrayList<InitObserver>
        get() = pendingCallbacks

    /** The platform id the creator is registered under, and the second id it also answers to. */
    fun platformId(): Int = version
    fun alternatePlatformId(): Int = getVersionOrDefault()

    /** Tells the observers again that the platform has started. */
    fun notifyInitialized() = notifyInitSuccess()

    fun notifyInitSuccess() {
        // The state is set before the callbacks run, so a listener sees the final state.
        this.initState = InitState.INITIALIZED
        val cList = this.pendingCallbacks

        // Iterates a copy and removes each callback before invoking it. A callback added during
        // notification waits for the next notify.
        val iterator = cList.toList().iterator()

        while(iterator.hasNext()) {
            val callback: InitObserver = iterator.next()
            cList.remove(callback)
            callback.listener.onInitSuccess(callback.key)
        }
    }

    fun notifyInitFailed(initError: InitError) {
        this.initState = InitState.FAILED
        val cList = this.pendingCallbacks

        val iterator = cList.toList().iterator()

        while(iterator.hasNext()) {
            val callback: InitObserver = iterator.next()
            cList.remove(callback)
            callback.listener.onInitFailure(callback.key, initError)
        }
    }


}
