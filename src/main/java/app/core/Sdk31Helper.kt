package app.core

import android.os.Build
import android.os.ext.SdkExtensions

/**
 * Reads the S extension version on SDK 31 and 32, where ad services ship as an extension.
 */
object Sdk31Helper {
    @JvmStatic
    fun extensionVersion(): Int = SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
}
