// Stands in for com.facebook.login.u, the R8 name of the Facebook SDK's LoginLogger (no served version holds this name).
package com.facebook.login

import android.content.Context
import com.facebook.FacebookSdk

/**
 * The login logger of one app: [c] the Facebook app's version, [a] the holder of its events
 * logger. [logger] is the SDK's own LoginLogger (made through reflection: the SDK keeps the class
 * to itself).
 */
class u(context: Context, applicationId: String) {
    @JvmField
    val logger: Any? = try {
        Class.forName("com.facebook.login.LoginLogger")
            .getConstructor(Context::class.java, String::class.java)
            .newInstance(context, applicationId)
    } catch (e: ReflectiveOperationException) {
        null
    }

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

    /** Logs the end of the login attempt [authId] through the SDK's LoginLogger as [eventName]. */
    fun logCompleteLogin(
        authId: String,
        loggingExtras: Map<String, String>,
        code: LoginClient.Result.Code?,
        resultExtras: Map<String, String>?,
        error: Exception?,
        eventName: String
    ) {
        val target = logger ?: return
        try {
            target.javaClass.getMethod(
                "logCompleteLogin",
                String::class.java,
                Map::class.java,
                LoginClient.Result.Code::class.java,
                Map::class.java,
                Exception::class.java,
                String::class.java
            ).invoke(target, authId, loggingExtras, code, resultExtras, error, eventName)
        } catch (e: ReflectiveOperationException) {
            // the event is not logged
        }
    }

    companion object {
        /** The login logger for [context], or null before the SDK is initialised. */
        @JvmStatic
        fun a(context: Context): u? =
            if (FacebookSdk.isInitialized()) u(context, FacebookSdk.getApplicationId()) else null
    }
}
