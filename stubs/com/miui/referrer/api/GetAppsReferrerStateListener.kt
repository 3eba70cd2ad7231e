// Stands in for the listener of Xiaomi's GetApps install-referrer client (see GetAppsReferrerClient).
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
