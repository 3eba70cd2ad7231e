package app.core

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK

/** Does something with each ThinkingData SDK instance it is handed (sends an event to it). */
interface AnalyticsProcessor {
    fun process(thinkingAnalyticsSDK: ThinkingAnalyticsSDK)
}
