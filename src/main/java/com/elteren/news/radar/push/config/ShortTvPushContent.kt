/*
 * Pairs a list of ShortTvEntity items with a numeric version; both are required in JSON. A lazily
 * created FACTORY is also exposed.
 */
package com.elteren.news.radar.push.config

import app.core.LazyFactory
import app.core.ServiceFactory
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShortTvPushContent(
        val data: List<ShortTvEntity>,
        val version: Long
) {

    companion object {
        val FACTORY = LazyFactory.lazySynchronized(ServiceFactory(4))
    }
}
