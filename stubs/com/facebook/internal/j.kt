// Stands in for com.facebook.internal.j, the R8-obfuscated form of the Facebook SDK's callback manager (no served version holds this name).
package com.facebook.internal

import android.content.Intent

/**
 * Keeps activity-result callbacks by request code and hands each result to the callback kept
 * for its code, the instance's own ones first, then those registered for all instances.
 */
class j {
    @JvmField
    val a: MutableMap<Int, CallbackManagerImpl.Callback> = HashMap()

    fun a(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = a[requestCode] ?: synchronized(staticCallbacks) { staticCallbacks[requestCode] }
        return callback?.onActivityResult(resultCode, data) ?: false
    }

    companion object {
        private val staticCallbacks: MutableMap<Int, CallbackManagerImpl.Callback> = HashMap()

        @JvmStatic
        fun b(requestCode: Int, callback: CallbackManagerImpl.Callback) {
            synchronized(staticCallbacks) {
                if (!staticCallbacks.containsKey(requestCode)) staticCallbacks[requestCode] = callback
            }
        }
    }
}
