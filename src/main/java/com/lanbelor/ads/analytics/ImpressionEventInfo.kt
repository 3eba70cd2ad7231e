/*
 * Holds one ad impression's identifiers and duration, and turns them into an ordered string map or
 * into that map's Gson JSON.
 */
package com.lanbelor.ads.analytics

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
class ImpressionEventInfo internal constructor(
    val id: String?,
    private val adStep: String,
    private val adLoadMethod: String?,
    private val adTypeId: String,
    private val adPlatformId: String?,
    private val appId: String?,
    private val placementId: String?,
    private val sdkAppId: String?,
    private val sdkPlacementId: String?,
    private val impressionDuration: Long
) {
    fun toJson(): String? {
        // Any exception from Gson yields null instead of propagating.
        return try {
            Gson().toJson(toMap())
        } catch (e: Exception) {
            null
        }
    }

    fun toMap(): Map<String, String?> {
        // A linked map keeps keys in this insertion order, so the JSON lists them the same way.
        return linkedMapOf<String, String?>().apply {
            put("ad_unique_id", id)
            put("ad_step", adStep)
            put("ad_load_method", adLoadMethod)
            put("ad_type", adTypeId)
            put("ad_platform", adPlatformId)
            put("ad_amber_app_id", appId)
            put("ad_unit_id", placementId)
            put("ad_sdk_app_id", sdkAppId)
            put("ad_placement_id", sdkPlacementId)
            // The event time is read on each call, so it records when toMap or toJson runs, not
            // when the object was built.
            put("ad_event_time", System.currentTimeMillis().toString())
            put("duration", impressionDuration.toString())
        }
    }

    companion object
}
