package app.core

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK

/**
 * Work that ThinkingAnalyticsSDK.allInstances runs on every ThinkingData instance (screen views,
 * crash reports, web events).
 */
interface ScreenTrackable : ThinkingAnalyticsSDK.InstanceProcessor
