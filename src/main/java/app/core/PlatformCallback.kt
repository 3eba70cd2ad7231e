package app.core

/** Told what the ad SDK's platform layer found out (e.g. the user agent). */
fun interface PlatformCallback {
    fun onResult(value: String?)
}
