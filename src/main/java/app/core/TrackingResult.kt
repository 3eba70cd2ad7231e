package app.core

/** The outcome of asking for tracking (location) access on the location page. */
enum class TrackingResult {
    Granted,
    Denied,
    PermanentlyDenied,
}
