package app.core

import android.os.ext.SdkExtensions

/**
 * Reads the ad services extension version on SDK 33 and above.
 */
object Sdk33Helper {
    @JvmStatic
    fun extensionVersion(): Int = SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
}
