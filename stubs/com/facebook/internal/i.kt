// Stands in for com.facebook.internal.i, the R8-obfuscated form of the Facebook SDK's activity-result callback (no served version holds this name).
package com.facebook.internal

import android.content.Intent

/** An activity-result callback whose method has its short name. */
fun interface i : CallbackManagerImpl.Callback {
    fun a(resultCode: Int, intent: Intent?): Boolean

    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean = a(resultCode, data)
}
