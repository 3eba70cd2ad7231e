/*
 * Reads this app's own package info: the version name, or null if the package isn't found, and the
 * version code as a long, or 0 if it isn't found.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/** The installed app's version, as the package manager reports it. */
object AppVersionUtils {
    @JvmStatic
    fun getVersionName(context: Context): String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun getVersionCode(context: Context): Long = try {
        // PackageInfoCompat gives the long version code on every API level.
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }
}
