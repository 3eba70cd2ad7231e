/*
 * Holds a required enable flag and a required list of support strings read from JSON, plus a
 * lazily created FACTORY.
 */
package com.elteren.news.radar.push.config

import app.core.LazyFactory
import app.core.ServiceFactory
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaboolaConfig(
        val enable: Boolean,
        val support: List<String>
) {

    companion object {
        val FACTORY = LazyFactory.lazySynchronized(ServiceFactory(6))
    }
}
