// Stands in for com.facebook.t, the R8-obfuscated form of the Facebook SDK's FacebookSdk statics (no served version holds this name).
package com.facebook

import android.content.Context

/** The FacebookSdk calls the copies make under their short names. */
object t {
    /** The application context the SDK was initialised with. */
    @JvmStatic
    fun b(): Context = FacebookSdk.getApplicationContext()

    /** The Facebook app id the SDK was set up with. */
    @JvmStatic
    fun c(): String = FacebookSdk.getApplicationId()

    /** Whether the app limits event and data usage. */
    @JvmStatic
    fun g(context: Context): Boolean = FacebookSdk.getLimitEventAndDataUsage(context)
}
