package app.core

import android.content.pm.PackageManager
import com.renrafen.lib.config.GlobalConfig

/**
 * The ad library's version as the app's manifest declares it (meta-data AD_SDK_VERSION_NAME and
 * AD_SDK_VERSION_CODE); empty when it declares none.
 */
class SdkVersionHolder private constructor() {

    private fun metaData(key: String): String = try {
        val context = GlobalConfig.getInstance().globalContext
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        info.metaData?.get(key)?.toString() ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    fun versionCode(): String = metaData("AD_SDK_VERSION_CODE")

    fun getVersion(): String = metaData("AD_SDK_VERSION_NAME")

    companion object {
        @JvmField
        val INSTANCE = SdkVersionHolder()

        @JvmStatic
        val current: SdkVersionHolder get() = INSTANCE

        @JvmStatic
        val instance: SdkVersionHolder get() = INSTANCE

        @JvmStatic
        val versionInfo: SdkVersionHolder get() = INSTANCE
    }
}

/** The same holder under the name the request parameters use. */
typealias AdSdkBuildInfo = SdkVersionHolder
