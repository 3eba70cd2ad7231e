package app.core

/**
 * A class that holds the configuration settings for session tracking.
 *
 * @property sessionEnabled A [Boolean] indicating whether session tracking is enabled.
 * @property sessionSamplingRate A [Double] representing the sampling rate of session tracking.
 * @property sessionRestartTimeout An [Int] representing the timeout after which a session is restarted.
 * @property cacheDuration An [Int] representing how long the configuration is cached.
 * @property cacheUpdatedTime A [Long] representing the last time the cache was updated.
 *
 */
data class SessionConfigs(
    val sessionEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionRestartTimeout: Int?,
    val cacheDuration: Int?,
    val cacheUpdatedTime: Long?,
)
