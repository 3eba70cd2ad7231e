package info.garlalix.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.core.Analytics
import app.core.AppUtils2
import app.core.LocaleUtils

/**
 * The base of every screen. Its context speaks the language the user chose on the region page, as
 * the application's does (App.attachBaseContext).
 */
open class BaseContextActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        val locale = LocaleUtils.getLocale(Analytics.getInstance().locale)
        super.attachBaseContext(AppUtils2.withLocale(newBase, locale))
    }

    /** True on a first-run screen (splash, privacy page) while the first run is not complete. */
    open fun isPrivacyRequired(): Boolean = false

    /** True on the region page while the privacy consent is still to be given. */
    open fun isPrivacyConsentNeeded(): Boolean = false
}
