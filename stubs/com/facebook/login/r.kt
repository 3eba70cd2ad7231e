// Stands in for com.facebook.login.r, the R8 name of the Facebook SDK's activity-result callback that hands a login result to its FacebookCallback (no served version holds this name).
package com.facebook.login

import android.content.Intent
import com.facebook.FacebookCallback
import com.facebook.internal.CallbackManagerImpl

class r(private val manager: v, private val callback: FacebookCallback<LoginResult>) : CallbackManagerImpl.Callback {
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean =
        manager.manager.onActivityResult(resultCode, data, callback)
}
