package app.core

import com.lanbelor.ads.data.FlowAdData

/** A load config as a banner ad reads it: the flow ad it shows, if any. */
interface BannerAdConfig {
    val flowData: FlowAdData?
}
