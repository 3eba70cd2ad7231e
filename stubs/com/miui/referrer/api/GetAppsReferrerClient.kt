// Stands in for Xiaomi's GetApps install-referrer client (com.miui.referrer), which no registry here serves and which the
// served AppsFlyer SDK loads at init. It talks to the Xiaomi store app on a device; there is none here, so a connection
// reports the feature as not supported and no referrer is ever read.
package com.miui.referrer.api

import android.content.Context

class GetAppsReferrerClient private constructor(private val context: Context) {
    private var ready = false

    fun startConnection(listener: GetAppsReferrerStateListener) {
        ready = false
        listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED)
    }

    fun endConnection() {
        ready = false
    }

    fun isReady(): Boolean = ready

    fun getInstallReferrer(): GetAppsReferrerDetails =
        throw IllegalStateException("not connected to the GetApps store")

    class Builder(private val context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient(context)
    }

    companion object {
        /** The answer of a connection when the store app is missing. */
        const val FEATURE_NOT_SUPPORTED = 2

        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
