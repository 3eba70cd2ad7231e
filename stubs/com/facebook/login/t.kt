// Stands in for com.facebook.login.t, the R8 name of the Facebook SDK's activity-result callback for login results without a FacebookCallback (no served version holds this name).
package com.facebook.login

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

class t(private val manager: v) : CallbackManagerImpl.Callback {
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean =
        manager.manager.onActivityResult(resultCode, data)
}
