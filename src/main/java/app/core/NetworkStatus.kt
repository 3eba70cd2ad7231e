package app.core

/** Whether the device is online now. */
interface NetworkStatus {
    val isOnline: Boolean
}
