/*
 * Builds the rows of the location page in a fixed order. An optional current-country header and
 * row come first, then the GPS header followed by the passed feed item. Next comes an optional
 * last-used location parsed from settings, and finally a top-cities header with the cities the
 * repository returns. Only the city fetch leaves the caller's dispatcher and runs on IO.
 */
package app.core

import app.core.ErrorLogger as CrashlyticsUtils
import com.elteren.news.radar.R
import info.garlalix.location.model.GeoLocation
import info.garlalix.utils.R as UtilR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 定位页面feedItem数据加载器
class LocationFeedLoader(
    private val viewModel: LocationViewModel,
) {
    suspend fun load(feedItem: FeedItemQ): List<Any> = buildList<Any> {
        val langCode = Analytics.settings().languageCode
        // Each code appears once, so at most one entry can match the language code, though the
        // same country or language text repeats under different codes.
        val countryList = listOf(
            RegionLang(R.string.country_us, R.string.language_english, R.mipmap.ic_america, "en"),
            RegionLang(R.string.country_us, R.string.language_spain, R.mipmap.ic_america, "es_us"),
            RegionLang(R.string.country_japan, R.string.language_japanese, R.mipmap.ic_japan, "ja"),
            RegionLang(R.string.country_korea, R.string.language_korean, R.mipmap.ic_korea, "ko"),
            RegionLang(R.string.country_mexico, R.string.language_mexico, R.mipmap.ic_mexico, "es_mx"),
            RegionLang(R.string.country_brazil, R.string.language_brazil, R.mipmap.ic_brazil, "pt"),
            RegionLang(R.string.country_italia, R.string.language_italia, R.mipmap.ic_italia, "it"),
            RegionLang(R.string.country_germany, R.string.language_germany, R.mipmap.ic_germany, "de"),
            RegionLang(R.string.country_spain, R.string.language_spain, R.mipmap.ic_spain, "es"),
            RegionLang(R.string.country_france, R.string.language_france, R.mipmap.ic_france, "fr"),
            RegionLang(R.string.country_uk, R.string.language_english, R.mipmap.ic_england, "en_gb"),
            RegionLang(R.string.country_indonesia, R.string.language_indonesia, R.mipmap.ic_indonesia, "id"),
            RegionLang(R.string.country_turkey, R.string.language_turkey, R.mipmap.ic_turkey, "tr"),
            RegionLang(R.string.country_canada, R.string.language_english, R.mipmap.ic_canada, "en_ca"),
        )

        // 已设置国家
        val current = countryList.firstOrNull { item: RegionLang -> item.code == langCode }
        // Example: code "ja" shows the Japan row, while a code not in the list, such as "zh",
        // leaves out both this header and the row.
        if (current != null) {
            add(
                HeaderItem(
                    text = R.string.current_country_lang,
                    textStyleRes = UtilR.style.Body_B2_Regular,
                    secondMargin = 0,
                ),
            )
            add(RegionLangUiState(current))
        }

        add(
            HeaderItem(
                text = R.string.gps_location,
                textStyleRes = UtilR.style.Body_B2_Regular,
                secondMargin = 0,
            ),
        )
        add(feedItem)
        // 历史
        val loc = Analytics.settings().historyLocation.let { it ->
            try {
                AppServices.moshi.adapter(GeoLocation::class.java).fromJson(it)
            } catch (e: Exception) {
                CrashlyticsUtils.report("content", it, e)
                null
            }
        }
        if (loc != null) add(HistoryUiState(loc))
        add(
            HeaderItem(
                text = R.string.top_cities,
                textStyleRes = UtilR.style.Headline_H3_InterBold,
                secondMargin = dimen(UtilR.dimen.dp_8).toInt(),
            ),
        )

        val repository = viewModel.locationRepository
        val code = Analytics.settings().languageCode
        // Suspends until the repository call returns on the IO dispatcher, and the city rows are
        // then added in the order the repository gives them.
        val data: List<GeoLocation> = withContext(Dispatchers.IO) {
            repository.topCities(code)
        }
        for (location in data) add(LocationUiState(location, true, ""))
    }
}
