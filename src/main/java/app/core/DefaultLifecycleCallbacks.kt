package app.core

import androidx.lifecycle.LifecycleObserver as LifecycleListener
import androidx.lifecycle.LifecycleOwner as FragmentArgs

/**
 * Lifecycle callbacks with empty default implementations.
 */
interface DefaultLifecycleCallbacks : LifecycleListener {

    /**
     * Called when the owner is created.
     */
    fun onCreate(owner: FragmentArgs) {
    }

    /**
     * Called when the owner is started.
     */
    fun onStart(owner: FragmentArgs) {
    }

    /**
     * Called when the owner is resumed.
     */
    fun onResume(owner: FragmentArgs) {
    }

    /**
     * Called when the owner is paused.
     */
    fun onPause(owner: FragmentArgs) {
    }

    /**
     * Called when the owner is stopped.
     */
    fun onStop(owner: FragmentArgs) {
    }

    /**
     * Called when the owner is destroyed.
     */
    fun onDestroy(owner: FragmentArgs) {
    }
}
