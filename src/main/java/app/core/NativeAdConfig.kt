package app.core

import com.lanbelor.ads.data.FlowAdData

/** A load config as a native ad reads it: the flow ad it shows, if any. */
interface NativeAdConfig {
    val flowData: FlowAdData?
}
