/*
 * Carries a required group string and integer time read from JSON, plus a synchronized lazy
 * factory on the companion.
 */
package com.elteren.news.radar.push.config

import app.core.ComponentFactory2
import app.core.LazyFactory
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackPushLightScreenConfig(val group : String , val time : Int) {

    companion object {
        val lazyFactory = LazyFactory.lazySynchronized(ComponentFactory2(1))
    }


}
