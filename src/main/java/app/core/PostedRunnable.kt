package app.core

import androidx.lifecycle.LifecycleRegistry

/** Moves [registry] by [event] once, when first run. */
class PostedRunnable(@JvmField val registry: LifecycleRegistry, @JvmField val event: LifecycleEvent) : Runnable {
    private var wasExecuted = false

    override fun run() {
        if (!wasExecuted) {
            registry.handleLifecycleEvent(event)
            wasExecuted = true
        }
    }
}
