/*
 * Holds the ad bid factors parsed as a JSON map from the remote config key
 * lib_ad_dynamic_bid_factor. They are loaded when the object is first used and again on each
 * refreshFactors call.
 */
package app.core

import com.google.gson.Gson

object DynamicBidFactor {
    private var jsonConfig: String? = null
    var bidFactors: Map<String, Any>? = MapUtils.empty()
        private set

    init {
        refreshFactors()
    }

    @Suppress("UNCHECKED_CAST")
    fun refreshFactors() {
        AppConfig.ensureInitialized()
        val config = AppConfig.remoteConfig()
        val latestJson = config.getString("lib_ad_dynamic_bid_factor")
        // Parsing runs only when the text differs from the last text seen. After empty text or a
        // parse error, bidFactors keeps its previous map (empty at first), and the same text is
        // not retried.
        if (jsonConfig != latestJson) {
            jsonConfig = latestJson
            AdLog.info("DynamicBidFactor ==> json config: $jsonConfig")
            if (jsonConfig?.isEmpty() == true) {
                AdLog.error("DynamicBidFactor ==> config json is empty", null)
                return
            }

            try {
                val jsonParser = Gson()
                bidFactors = jsonParser.fromJson<Map<String, Any>>(jsonConfig, object : RefreshFactorsType() {}.type) as Map<String, Any>?
            } catch (e: Exception) {
                AdLog.error("DynamicBidFactor ==> ERROR json format: " + e.message, null)
            }
        }
    }
}
