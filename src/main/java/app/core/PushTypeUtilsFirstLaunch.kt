package app.core

/**
 * Called once on the install's first launch: that start is a fresh start, never a return from
 * the background through recents.
 */
fun PushTypeUtils.Companion.onFirstLaunch() {
    ActivityTracker3.recentBackground = false
}
