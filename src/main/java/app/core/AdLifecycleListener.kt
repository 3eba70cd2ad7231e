package app.core

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener

/** A component told when its owner starts, stops or is destroyed. */
typealias AdLifecycleObserver = LifecycleListener

/**
 * An owner's lifecycle that observers register with; a new observer is told the current state
 * at once. It serves as Glide's lifecycle too.
 */
interface AdLifecycleListener : Lifecycle {
    fun register(observer: AdLifecycleObserver)

    fun unregister(observer: AdLifecycleObserver)

    override fun addListener(listener: LifecycleListener) = register(listener)

    override fun removeListener(listener: LifecycleListener) = unregister(listener)
}
