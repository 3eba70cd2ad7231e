package app.core

/**
 * The state of the location permission, as logged: granted (with no accuracy known), granted
 * fine, granted coarse, denied, and denied for good. The labels read the declaration order.
 */
enum class LocationPermissionState {
    GRANT,
    GRANT_FINE,
    GRANT_COARSE,
    DENY,
    FOREVER_DENY,
}

typealias ConsentState = LocationPermissionState
