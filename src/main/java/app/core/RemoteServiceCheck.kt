package app.core

import android.content.Context
import android.content.Intent

/**
 * Whether the Facebook app's remote event service can be reached from this app, looked up once
 * and kept in [available] by its callers.
 */
class RemoteServiceCheck private constructor() {

    /** The intent that binds to the Facebook app's receiver service, or null when it has none. */
    fun resolveService(context: Context): Intent? {
        val packageManager = context.packageManager ?: return null
        val intent = Intent(SERVICE_ACTION).setPackage(FACEBOOK_PACKAGE)
        return if (packageManager.resolveService(intent, 0) != null) intent else null
    }

    companion object {
        private const val SERVICE_ACTION = "ReceiverService"
        private const val FACEBOOK_PACKAGE = "com.facebook.katana"

        @JvmField
        var available: Boolean? = null

        @JvmField
        val instance = RemoteServiceCheck()
    }
}
