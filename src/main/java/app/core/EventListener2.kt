package app.core

import android.os.Bundle

/**
 * Receives an analytics event by name with its parameters.
 */
interface EventListener2 {
    fun onEvent(name: String, params: Bundle)
}
