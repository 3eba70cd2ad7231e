package app.core

/** The running app's version. */
object VersionInfo {
    /** The version name of the installed package, "" when it cannot be read. */
    @JvmStatic
    fun currentVersion(): String {
        val context = Analytics2.application()
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
