// Stands in for com.facebook.login.u, the R8 name of the Facebook SDK's LoginLogger (no served version holds this name).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package com.facebook.login

import android.content.Context
import com.facebook.FacebookSdk

/** The login logger of one app: [c] the Facebook app's version, [a] the holder of its events logger. */
class u(context: Context, applicationId: String) {
    @JvmField
    val logger = LoginLogger(context, applicationId)

    @JvmField
    val c: String? = try {
        context.packageManager.getPackageInfo("com.facebook.katana", 0)?.versionName
    } catch (e: Exception) {
        null
    }

    @JvmField
    val a = Events(com.facebook.appevents.k(context, applicationId))

    /** The events logger [n] of a login logger. */
    class Events(@JvmField val n: Any?)

    companion object {
        /** The login logger for [context], or null before the SDK is initialised. */
        @JvmStatic
        fun a(context: Context): u? =
            if (FacebookSdk.isInitialized()) u(context, FacebookSdk.getApplicationId()) else null
    }
}
