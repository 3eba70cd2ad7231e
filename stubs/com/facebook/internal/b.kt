// Stands in for com.facebook.internal.b, the R8-obfuscated form of the Facebook SDK's AppCall (no served version holds this name).
package com.facebook.internal

import java.util.UUID

/** A platform call under its short names, over the served SDK's [AppCall]. */
class b(@JvmField val call: AppCall) {
    /** The call's id. */
    fun b(): UUID = call.callId

    /** The intent that starts the call. */
    val a: android.content.Intent?
        get() = call.requestIntent

    /** The call's request code. */
    val b: Int
        get() = call.requestCode

    /** Marks the call as the pending one. */
    fun c(): Boolean = call.setPending()

    companion object {
        /** Ends the pending call with this id and request code, or null when it isn't the pending one. */
        @JvmStatic
        fun a(callId: UUID, requestCode: Int): b? = AppCall.finishPendingCall(callId, requestCode)?.let { b(it) }
    }
}
