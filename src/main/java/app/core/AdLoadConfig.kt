package app.core

import com.lanbelor.ads.data.FlowAdData

/**
 * The config one platform loader of a request is built with: a copy of the request's config
 * ([create] takes it from the request's state) with the flow ad it carries. It serves as the
 * native and the banner config alike.
 */
open class AdLoadConfig(source: EventDataImpl) : AdConfig(source), NativeAdConfig, BannerAdConfig {

    override val flowData: FlowAdData? = source.flowData

    companion object {
        /** A copy of the config [state] holds, which the loader's config is made from. */
        @JvmStatic
        fun create(state: AdState): EventDataImpl {
            val copy = EventDataImpl(state.data, true)
            copy.ownerId = state.data.ownerId
            copy.adIndex = state.data.adIndex
            copy.adConfig = state.data.adConfig
            copy.flowData = state.data.flowData
            return copy
        }
    }
}
