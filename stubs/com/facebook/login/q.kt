// Stands in for com.facebook.login.q, the R8 name of the Facebook SDK's LoginLogger statics (no served version holds this name).
package com.facebook.login

import android.os.Bundle

object q {
    /** A fresh bundle of a login event for the attempt [authId]. */
    @JvmStatic
    fun b(authId: String?): Bundle {
        val bundle = Bundle()
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis())
        bundle.putString("0_auth_logger_id", authId)
        bundle.putString("3_method", "")
        bundle.putString("2_result", "")
        bundle.putString("5_error_message", "")
        bundle.putString("4_error_code", "")
        bundle.putString("6_extras", "")
        return bundle
    }
}
