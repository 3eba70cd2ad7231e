package app.core

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import com.google.android.gms.common.internal.Preconditions
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.Locale

/** The app's language codes ("en", "en_gb", "es_us", ...) as locales and countries, and a few helpers. */
object LocaleUtils {
    /** The country of each language code of the app, and back. */
    private val languageByCountry = linkedMapOf(
        "US" to "en", "GB" to "en_gb", "CA" to "en_ca", "DE" to "de", "FR" to "fr", "ES" to "es",
        "MX" to "es_mx", "IT" to "it", "BR" to "pt", "TR" to "tr", "ID" to "id", "JP" to "ja", "KR" to "ko"
    )

    /**
     * "en_gb" gives English (GB) and "es_us" Spanish (US); a code without a country takes the
     * country the app gives that language ("en" US, "pt" Brazil, "de" Germany), or none.
     */
    @JvmStatic
    fun toLocale(code: String?): Locale {
        val parts = (code ?: "").split('_', '-')
        if (parts.size >= 2) return Locale(parts[0], parts[1].uppercase(Locale.ROOT))
        val country = languageByCountry.entries.firstOrNull { it.value == parts[0] }?.key
        return if (country != null) Locale(parts[0], country) else Locale(parts[0])
    }

    @JvmStatic
    fun parseLocale(code: String?): Locale = toLocale(code)
    @JvmStatic
    fun forCode(code: String?): Locale = toLocale(code)
    @JvmStatic
    fun getLocale(code: String?): Locale = toLocale(code)

    /** The upper-case country code of [country] if the app has a language for it, else "US". */
    @JvmStatic
    fun getRealCountryCode(country: String?): String {
        val code = (country ?: "").trim().uppercase(Locale.ROOT)
        return if (languageByCountry.containsKey(code)) code else "US"
    }

    /** The app's language code for the country [countryCode]; English for any other. */
    @JvmStatic
    fun getLangByCountryCode(countryCode: String?): String =
        languageByCountry[(countryCode ?: "").uppercase(Locale.ROOT)] ?: "en"

    /** Whether the home screen holds a news widget ([news]) or a weather widget of the app. */
    @JvmStatic
    fun hasWidget(context: Context, news: Boolean): Boolean {
        val provider = if (news) NewsAppWidgetProvider::class.java else WeatherAppWidgetProvider::class.java
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, provider))
        return ids != null && ids.isNotEmpty()
    }

    @JvmStatic
    fun checkContext(context: Context?) {
        Preconditions.checkNotNull(context)
    }

    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)

    /** The type List<[element]>, for Moshi adapters. */
    @JvmStatic
    fun listType(element: Type): Type = Types.newParameterizedType(List::class.java, element)
    @JvmStatic
    fun newListType(element: Type): Type = listType(element)
    @JvmStatic
    fun listTypeOf(element: Type): Type = listType(element)

    @JvmStatic
    fun typesMatch(a: Type?, b: Type?): Boolean = Types.equals(a, b)

    /** The instrumentation report saved in [file]. */
    @JvmStatic
    fun readInstrumentReport(file: java.io.File): InstrumentReport =
        com.facebook.internal.instrument.InstrumentData.Builder.load(file)
}
