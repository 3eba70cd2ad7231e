package app.core

import com.google.firebase.analytics.FirebaseAnalytics
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId

/**
 * Gives the third-party SDKs (Firebase Analytics, Crashlytics) the device id as their user id.
 */
object UserIdentityService {

    /** Sets the id off the main thread; any failure is ignored, so start-up goes on. */
    @JvmStatic
    fun safeThirdPartUserIdAsync() {
        Thread({
            try {
                val context = GlobalConfig.getInstance().getGlobalContext() ?: return@Thread
                val deviceId = DeviceId.getDeviceId(context)
                FirebaseAnalytics.getInstance(context).setUserId(deviceId)
                CrashReporter.getInstance().setUserId(deviceId)
            } catch (e: Exception) {
            }
        }, "third-party-user-id").start()
    }
}
