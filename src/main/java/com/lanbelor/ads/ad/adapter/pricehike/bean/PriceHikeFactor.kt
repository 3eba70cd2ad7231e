/*
 * Holds the open and in-app factor strings as a data class.
 */
package com.lanbelor.ads.ad.adapter.pricehike.bean

data class PriceHikeFactor(val open: String, val inApp: String) {
    override fun toString(): String {
        return "PriceHikeFactor(open=$open, inApp=$inApp)"
    }
}
