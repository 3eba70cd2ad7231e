/*
 * Holds the nine push settings read from remote config, each under the JSON key in its @Json
 * annotation, plus a lazily built fallback instance.
 */
package com.elteren.news.radar.push.config

import app.core.ComponentFactory2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property has a default, so a JSON object must supply all nine keys with non-null values to
 * build one.
 */
@JsonClass(generateAdapter = true)
data class PushRemoteConfig(
    @Json(name = "resident_push")
    val residentPush: NewsPushConfigEntity,
    @Json(name = "news_push_unlock")
    val newsPushUnlock: NewsPushConfigEntity,
    @Json(name = "news_push_period")
    val newsPushPeriod: NewsPushConfigEntity,
    @Json(name = "news_push_exit")
    val newsPushExit: NewsPushConfigEntity,
    @Json(name = "morning_push_timed")
    val morningPushTimed: NewsPushConfigEntity,
    @Json(name = "weather_push")
    val weatherPush: NewsPushConfigEntity,
    @Json(name = "extreme_weather_push")
    val extremeWeatherPush: NewsPushConfigEntity,
    @Json(name = "comment_push")
    val commentPush: NewsPushConfigEntity,
    @Json(name = "second_push_exist")
    val secondPushExist: Boolean,
) {
    companion object {
        @JvmField
        val lazyDefaults: Lazy<PushRemoteConfig> = lazy {
            // Built once, on first access to value, from the defaults in ComponentFactory2(22).
            ComponentFactory2(22).invoke() as PushRemoteConfig
        }
    }
}
