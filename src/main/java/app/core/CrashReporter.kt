/*
 * Sends non-fatal errors, custom keys, the user id and log lines to Crashlytics through one lazily
 * made shared instance; when Crashlytics can't be reached, errors go to the app's error listeners
 * and the other calls are dropped.
 */
package app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Non-fatal errors and their context keys for Crashlytics. Before Firebase is set up (no default
 * app) the error is only logged.
 */
class CrashReporter private constructor() {

    /**
     * getInstance throws when no default Firebase app exists; the catch turns that into null so
     * each caller can skip Crashlytics.
     */
    private fun crashlytics(): FirebaseCrashlytics? = try {
        FirebaseCrashlytics.getInstance()
    } catch (e: IllegalStateException) {
        null
    } catch (e: NullPointerException) {
        null
    }

    fun recordException(e: Throwable?) {
        if (e == null) return
        val crashlytics = crashlytics()
        if (crashlytics != null) {
            crashlytics.recordException(e)
        } else {
            CallbackRegistry.listenerHub.error(e)
        }
    }

    /**
     * record and report only forward to recordException, so all three behave the same.
     */
    fun record(e: Throwable?) = recordException(e)

    fun report(e: Throwable?) = recordException(e)

    fun setCustomKey(key: String, value: String?) {
        // A null value is stored as an empty string.
        crashlytics()?.setCustomKey(key, value ?: "")
    }

    fun setUserId(id: String) {
        crashlytics()?.setUserId(id)
    }

    fun log(message: String) {
        crashlytics()?.log(message)
    }

    companion object {
        private val shared by lazy { CrashReporter() }

        @JvmStatic
        fun getInstance(): CrashReporter = shared

        @JvmStatic
        fun get(): CrashReporter = shared

        fun report(e: Throwable?) = shared.recordException(e)
    }
}
