package app.core

import android.content.pm.PackageManager
import com.renrafen.lib.config.GlobalConfig
import java.util.Calendar

/** Reads the app's manifest meta-data, and compares days for the ad trackers. */
object ManifestUtils {

    /** The int meta-data under [key], or 0 when the manifest has none. */
    @JvmStatic
    fun readInt(key: String): Int {
        val context = GlobalConfig.getInstance().globalContext
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.getInt(key, 0) ?: 0
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    @JvmStatic
    fun getIntMetaData(key: String): Int = readInt(key)

    /** Whether two epoch-ms times fall on the same day in the device's time zone. */
    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
