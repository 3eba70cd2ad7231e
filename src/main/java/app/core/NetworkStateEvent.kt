package app.core

/**
 * The device's connectivity as a screen last saw it: [isConnected], and [reload] when the screen
 * should load again because of it.
 */
data class NetworkStateEvent(val isConnected: Boolean, val reload: Boolean)
