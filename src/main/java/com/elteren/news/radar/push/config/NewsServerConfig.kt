/*
 * Groups four optional push-news settings, stored under morn_eve_news, unlock_news, period_news
 * and exit_news in JSON; each is null when its key is absent, and the companion holds a
 * synchronized lazy factory.
 */
package com.elteren.news.radar.push.config

import app.core.ComponentFactory2
import app.core.LazyFactory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsServerConfig(
    @Json(name = "morn_eve_news")
    val morningEveningNews: NewsServerConfigEntity? = null,
    @Json(name = "unlock_news")
    val unLockNews: NewsServerConfigEntity? = null,
    @Json(name = "period_news")
    val periodNews: NewsServerConfigEntity? = null,
    @Json(name = "exit_news")
    val exitNews: NewsServerConfigEntity? = null
    ) {

    companion object {
        val lazyFactory = LazyFactory.lazySynchronized(ComponentFactory2(15))
    }
}
