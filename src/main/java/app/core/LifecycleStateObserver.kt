/*
 * Mirrors the lifecycle into host.started: true on ON_START and false on ON_STOP. Other events
 * leave the flag as it is, so it stays true through resume and pause.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver(private val host: StateHost) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            host.started = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            host.started = false
        }
    }
}
