// Stands in for com.facebook.login.v, the R8 name of the Facebook SDK's LoginManager (no served version holds this name).
package com.facebook.login

import android.content.Context
import com.facebook.FacebookException

/** The login manager under its short name. */
class v private constructor(@JvmField val manager: LoginManager) {
    companion object {
        /** The log tag of the login manager. */
        @JvmField
        val c: String = "LoginManager"

        /** The shared login manager. */
        @JvmStatic
        fun a(): v = v(LoginManager.getInstance())

        /** Whether [permission] is a publish or manage permission (not a read one). */
        @JvmStatic
        fun b(permission: String?): Boolean =
            permission != null && (permission.startsWith("publish") || permission.startsWith("manage") ||
                permission == "ads_management" || permission == "create_event" || permission == "rsvp_event")

        /**
         * Logs the end of a login attempt from [context] with [request]: [resultCode] the
         * LoginClient.Result.Code ordinal, [loggingExtras] added values, [error] the failure.
         */
        @JvmStatic
        fun c(
            context: Context,
            resultCode: Int,
            loggingExtras: Map<String, String>?,
            error: Exception?,
            wasLoginActivityTried: Boolean,
            request: LoginClient.Request?
        ) {
            val logger = u.a(context) ?: return
            if (request == null) return
            val code = LoginClient.Result.Code.values().getOrNull(resultCode)
            val pendingLoggingExtras = HashMap<String, String>()
            pendingLoggingExtras["try_login_activity"] = if (wasLoginActivityTried) "1" else "0"
            val eventName = try {
                Class.forName("com.facebook.login.LoginLogger")
                    .getField(if (request.isFamilyLogin) "EVENT_NAME_FOA_LOGIN_COMPLETE" else "EVENT_NAME_LOGIN_COMPLETE")
                    .get(null) as String
            } catch (e: ReflectiveOperationException) {
                return
            }
            logger.logCompleteLogin(
                request.authId,
                pendingLoggingExtras,
                code,
                loggingExtras,
                error as? FacebookException ?: error?.let { FacebookException(it) },
                eventName
            )
        }
    }
}
