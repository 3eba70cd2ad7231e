package app.core

import java.util.Locale

/** The app's language, as chosen on the region page. */
object AppLocales {
    /**
     * Makes [locale] the default and the application context's locale at once; activities started
     * from now on wrap their context with the saved choice (BaseContextActivity).
     */
    @JvmStatic
    fun applyLocale(locale: Locale) {
        Locale.setDefault(locale)
        AppUtils2.applyAppLocale(locale)
    }
}
