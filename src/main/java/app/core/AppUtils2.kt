/*
 * Shared app helpers in one object: count formatting, locale switching, string lookup through the
 * global context, a cached User-Agent string, a debuggable-build flag and a restricted-access
 * gate. The global context from GlobalConfig feeds string lookup, locale updates, the debug flag
 * and the User-Agent build. The User-Agent path runs from getUserAgent to ensureUserAgent to
 * buildUserAgent, and all three share userAgent. That value stays empty until a build succeeds, so
 * the first suspend call builds it and later calls reuse it.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.renrafen.lib.refuse.RestrictedAccessActivity
import com.renrafen.lib.refuse.RestrictedAccessManager
import java.util.Locale

object AppUtils2 {

    /**
     * Cached User-Agent, where empty means not built yet; a failed build leaves it empty, so the
     * next ensureUserAgent call tries again.
     */
    @JvmStatic
    var userAgent = ""

    @JvmStatic
    val isEnabled: Boolean by lazy {
        val enabled =
            (GlobalConfig.getInstance().getGlobalContext()?.applicationInfo?.flags ?: 0) and 2 != 0 // FLAG_DEBUGGABLE
        if (!enabled) {
            UserIdentityService.safeThirdPartUserIdAsync()
        }
        enabled
    }

    fun formatCount(count: Int): String {
        val (baseCount, unit) = when {
            count < 1_000 -> count.toDouble() to ""
            count < 1_000_000 -> count / 1_000.0 to "k"
            else -> count / 1_000_000.0 to "m"
        }

        // This truncates rather than rounds to one decimal: 1,234 becomes 1.234, then 12.34, 12
        // and 1.2, giving "1.2k"; 1,999 gives "1.9k".
        val rounded = (baseCount * 10).toInt() / 10.0
        // Whole results drop the decimal, so 1,000 gives 1.0 and prints "1k", not "1.0k".
        return if (rounded == rounded.toInt().toDouble()) {
            "${rounded.toInt()}$unit"
        } else {
            "$rounded$unit"
        }
    }

    fun Context.withLocale(locale: Locale): Context {
        val config = this.resources.configuration
        config.setLocale(locale)
        // Returns a new context with the changed configuration, unlike applyAppLocale, which
        // updates the global context's resources directly.
        return this.createConfigurationContext(config)
    }


    fun getStringById(redId: Int): String {
        val context = GlobalConfig.getInstance().getGlobalContext()
        return context.getString(redId)
    }

    fun getString(resId: Int): String = getStringById(resId)

    suspend fun getUserAgent(): String = ensureUserAgent()

    suspend fun ensureUserAgent(): String {
        if (userAgent.isEmpty()) {
            val context = GlobalConfig.getInstance().getGlobalContext()
            buildUserAgent(context)
        }
        return userAgent
    }

    suspend fun buildUserAgent(context: Context) {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val appVersion = packageInfo.versionName

            val deviceBrand = Build.BRAND
            val deviceModel = Build.MODEL
            val androidVersion = Build.VERSION.RELEASE

            val language = Locale.getDefault().language
            val region = Locale.getDefault().country

            // The advertising id is resolved through the device services
            val advertisingId = DeviceId.getDeviceAdID(context)


            // Gives a string such as name/1.2.0(Brand Model;Android 13;en-US;adId). userAgent is
            // assigned only after every value above was read, so an exception anywhere leaves it
            // unchanged.
            userAgent = "ZipNews/$appVersion($deviceBrand $deviceModel;Android $androidVersion;$language-$region;$advertisingId)"

        } catch (e: Exception) {
            // 静默失败
        }
    }

    fun checkRestrictedAccess(context: Context): Boolean {
        val regionManager: RestrictedAccessManager =
            RestrictedAccessManager()
        val restrictedAccess: Boolean = regionManager.isRestrictedAccess(context, true, true)
        if (restrictedAccess && context is Activity) {
            val activity = context
            val launchRefusePage =
                activity.intent.getBooleanExtra("launchRefusePage", true)
            if (launchRefusePage) {
                context.startActivity(
                    Intent(
                        context,
                        RestrictedAccessActivity::class.java
                    )
                )
                activity.intent.putExtra("launchRefusePage", false)
                // The check runs again 500 ms later on the decor view; with the extra now false,
                // it re-evaluates without launching again.
                context.getWindow().getDecorView()
                    .postDelayed({ AppUtils2.checkRestrictedAccess(context) }, 500)
            }
        }
        return restrictedAccess
    }

    fun applyAppLocale(locale: Locale) {
        val context = GlobalConfig.getInstance().getGlobalContext()
        val config = context.resources.configuration
        config.setLocale(locale)
        // Changes the resources of the global context, which are the same resources getStringById
        // reads strings from.
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    /** [isEnabled] in the call form most callers use. */
    @JvmStatic
    @JvmName("isEnabledFlag")
    fun isEnabled(): Boolean = isEnabled

    /** Debug-only screens and actions (AboutActivity's logo) are on when [isEnabled] is. */
    @JvmStatic
    fun isDebug(): Boolean = isEnabled

    /** App.attachBaseContext's form of [withLocale]: [context] with [locale] as its configuration's locale. */
    @JvmStatic
    @JvmName("withLocaleOf")
    fun withLocale(context: Context, locale: Locale): Context = context.withLocale(locale)

    /** Whether the app may post pushes: its notifications are on. */
    @JvmStatic
    fun pushEnabled(): Boolean = !BrowserLauncher.canShowAccessNotice()
}

/** The same utilities under the name the image loaders use for the User-Agent. */
typealias UserAgentUtils = AppUtils2
