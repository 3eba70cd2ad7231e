package app.core

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Back-press callbacks added from a function, state flows with a start value, the lock marker of
 * [SuspendLock] and the ad SDK's shared settings.
 */
object BackPressedCallbacks {

    /** The state of a [SuspendLock] held with no waiter. */
    @JvmField
    val LOCKED: Any = Symbol("LOCKED")

    /**
     * Adds a back callback to [dispatcher] that runs [onBackPressed], given the callback itself
     * when it takes an argument. With an [owner] the callback lives as long as its lifecycle.
     * [mask] bit 1 leaves [owner] unset and bit 2 leaves [enabled] at true.
     */
    @JvmStatic
    fun addCallback(
        dispatcher: OnBackPressedDispatcher,
        owner: LifecycleOwner?,
        onBackPressed: Function<*>,
        mask: Int,
        enabled: Boolean = true,
    ): OnBackPressedCallback {
        val callbackOwner = if (mask and 1 != 0) null else owner
        val isEnabled = if (mask and 2 != 0) true else enabled
        val callback = object : OnBackPressedCallback(isEnabled) {
            override fun handleOnBackPressed() {
                @Suppress("UNCHECKED_CAST")
                when (onBackPressed) {
                    is Function1<*, *> -> try {
                        (onBackPressed as (Any?) -> Any?).invoke(this)
                    } catch (e: ClassCastException) {
                        // The handlers copied with the app (the login and channel pages') read the
                        // callback as the app's own copy of its type; they get that view of it.
                        if (e.message?.contains(ListenerHolder::class.java.name) != true) throw e
                        val callback = this
                        (onBackPressed as (Any?) -> Any?).invoke(object : ListenerHolder(callback.isEnabled) {
                            override fun notifyListeners() {}
                        })
                    }
                    is Function0<*> -> onBackPressed.invoke()
                }
            }
        }
        if (callbackOwner != null) {
            dispatcher.addCallback(callbackOwner, callback)
        } else {
            dispatcher.addCallback(callback)
        }
        return callback
    }

    /** A state flow starting at [value]. */
    @JvmStatic
    fun <T> mutableFlowOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    @JvmStatic
    fun <T> of(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    @JvmStatic
    fun <T> toMutableFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    /** The image loader the ad views use (a DefaultImageLoaderEngine). */
    @JvmStatic
    var imageLoaderEngine: Any? = null

    /** The application context and app id the ad SDK was set up with. */
    @JvmStatic
    var appContext: Context? = null
        private set

    @JvmStatic
    var appId: String = ""
        private set

    @JvmStatic
    fun setup(context: Context, id: String) {
        appContext = context.applicationContext
        appId = id
    }

    private class Symbol(private val name: String) {
        override fun toString(): String = name
    }
}
