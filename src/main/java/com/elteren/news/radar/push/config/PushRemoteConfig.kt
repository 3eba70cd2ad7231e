package com.elteren.news.radar.push.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is required and non-null, and none has a default. The adapter rejects a missing
 * key or an explicit JSON null.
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
        /**
         * Exposed as a plain static field, so Java callers read it without a getter.
         */
        @JvmField
        val lazyDefaults: Lazy<PushRemoteConfig> = lazy {
            // Built once, on first access to value. Each of the eight entries is its own instance
            // with identical contents. Its ServerParams has all fields null.
            PushRemoteConfig(
                residentPush = NewsPushConfigEntity(
                    switch = 0,
                    pushTips = "",
                    articleTitle = "",
                    acceptLeadersStating = "1",
                    serverAcceptLeadersStating = "2",
                    warningListTxt = "",
                    contentType = "",
                    serverParams = ServerParams()
                ),
                newsPushUnlock = NewsPushConfigEntity(
                    switch = 0,
                    pushTips = "",
                    articleTitle = "",
                    acceptLeadersStating = "1",
                    serverAcceptLeadersStating = "2",
                    warningListTxt = "",
                    contentType = "",
                    serverParams = ServerParams()
                ),
                newsPushPeriod = NewsPushConfigEntity(
                    switch = 0,
                    pushTips = "",
                    articleTitle = "",
                    acceptLeadersStating = "1",
                    serverAcceptLeadersStating = "2",
                    warningListTxt = "",
                    contentType = "",
                    serverParams = ServerParams()
                ),
                newsPushExit = NewsPushConfigEntity(
                    switch = 0,
                    pushTips = "",
                    articleTitle = "",
                    acceptLeadersStating = "1",
                    serverAcceptLeadersStating = "2",
                    warningListTxt = "",
                    contentType = "",
                    serverParams = ServerParams()
                ),
                morningPushTimed = NewsPushConfigEntity(
                    switch = 0,
                    pushTips = "",
                    articleTitle = "",
                    acceptLeadersStating = "1",
                    serverAcceptLeadersStating = "2",
                    warningListTxt = "",
                    contentType = "",
                    serverParams = ServerParams()
                ),
                weatherPush = NewsPushConfigEntity(
                    switch = 0,
                    pushTips = "",
                    articleTitle = "",
                    acceptLeadersStating = "1",
                    serverAcceptLeadersStating = "2",
                    warningListTxt = "",
                    contentType = "",
                    serverParams = ServerParams()
                ),
                extremeWeatherPush = NewsPushConfigEntity(
                    switch = 0,
                    pushTips = "",
                    articleTitle = "",
                    acceptLeadersStating = "1",
                    serverAcceptLeadersStating = "2",
                    warningListTxt = "",
                    contentType = "",
                    serverParams = ServerParams()
                ),
                commentPush = NewsPushConfigEntity(
                    switch = 0,
                    pushTips = "",
                    articleTitle = "",
                    acceptLeadersStating = "1",
                    serverAcceptLeadersStating = "2",
                    warningListTxt = "",
                    contentType = "",
                    serverParams = ServerParams()
                ),
                secondPushExist = true
            )
        }
    }
}
