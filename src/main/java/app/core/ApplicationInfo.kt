/*
 * Holds an app id and an H5 value, and treats two instances as equal when those two match. Hashing
 * and text output also fold in device and build details.
 */
package app.core

import android.os.Build

// Device model, SDK version, OS version and log environment are fixed values; they only take part in hashCode and toString
class ApplicationInfo(val appId: String, val androidAppInfo: H5) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationInfo) return false
        return appId == other.appId && androidAppInfo == other.androidAppInfo
    }

    /**
     * This is the usual multiply-by-31 chain, so the order of the six terms fixes the result, and
     * reordering them changes every hash.
     */
    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = result * 31 + Build.MODEL.hashCode()
        result = result * 31 + "2.1.2".hashCode()
        result = result * 31 + Build.VERSION.RELEASE.hashCode()
        result = result * 31 + XW.LOG_ENVIRONMENT_PROD.hashCode()
        result = result * 31 + androidAppInfo.hashCode()
        return result
    }

    override fun toString(): String =
        "ApplicationInfo(appId=$appId, deviceModel=${Build.MODEL}, sessionSdkVersion=2.1.2, osVersion=" +
            "${Build.VERSION.RELEASE}, logEnvironment=${XW.LOG_ENVIRONMENT_PROD}, androidAppInfo=$androidAppInfo)"
}
