// Stands in for the referrer details of Xiaomi's GetApps install-referrer client (see GetAppsReferrerClient); never made here.
package com.miui.referrer.api

class GetAppsReferrerDetails(
    private val referrer: String,
    private val clickSeconds: Long,
    private val installSeconds: Long,
    private val version: String
) {
    fun getInstallReferrer(): String = referrer
    fun getReferrerClickTimestampSeconds(): Long = clickSeconds
    fun getReferrerClickTimestampServerSeconds(): Long = clickSeconds
    fun getInstallBeginTimestampSeconds(): Long = installSeconds
    fun getInstallBeginTimestampServerSeconds(): Long = installSeconds
    fun getInstallVersion(): String = version
}
