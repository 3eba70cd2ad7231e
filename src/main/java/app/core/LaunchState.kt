package app.core

// What the launch screens keep between them through the service locator.

@Volatile
private var referrer: Any? = null

/** Where the app was opened from, until the launch screen has passed it on. */
var Analytics.pendingReferrer: Any?
    get() = referrer
    set(value) {
        referrer = value
    }

/** The launch screens' event buffer. */
fun Analytics.c(): LaunchEventBuffer = LaunchEventBuffer.shared
