package app.core

import android.content.pm.PackageManager
import com.renrafen.lib.config.GlobalConfig

/** The ad SDK's version code once read from the app's manifest; 0 until then. */
class SdkVersionCache {
    @JvmField
    var versionCode: Int = 0

    companion object {
        @JvmStatic
        val instance: SdkVersionCache = SdkVersionCache()
    }
}

/** Values the app's manifest carries as meta-data. */
object ConfigReader {
    /** The int meta-data [key] of the app, 0 when it is missing or can't be read. */
    @JvmStatic
    fun readInt(key: String): Int = try {
        val context = GlobalConfig.getInstance().globalContext
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getInt(key, 0) ?: 0
    } catch (e: Exception) {
        0
    }
}
