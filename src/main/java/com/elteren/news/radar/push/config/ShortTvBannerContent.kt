/*
 * Holds a list of ShortTvEntity items read from a required JSON "data" array, plus a lazily
 * created shared FACTORY.
 */
package com.elteren.news.radar.push.config

import app.core.LazyFactory
import app.core.ServiceFactory
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShortTvBannerContent(val data: List<ShortTvEntity>) {
    companion object {
        val FACTORY = LazyFactory.lazySynchronized(ServiceFactory(3))
    }
}
