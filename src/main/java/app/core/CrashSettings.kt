package app.core

/**
 * The crash-report settings the server sends: when they expire (epoch ms), the session limits,
 * the feature flags, and the rate and backoff of on-demand uploads.
 */
class CrashSettings(
    @JvmField val expiresAt: Long,
    @JvmField val sessionSettings: SessionSettings,
    @JvmField val featureFlags: FeatureFlags,
    @JvmField val uploadRatePerMinute: Double,
    @JvmField val backoffBase: Double,
    @JvmField val backoffStepSeconds: Int
)

/** The per-session limits: at most [maxCustomExceptionEvents] non-fatal events are kept. */
class SessionSettings(@JvmField val maxCustomExceptionEvents: Int)

/** Which reports to collect. */
class FeatureFlags(
    @JvmField val collectReports: Boolean,
    @JvmField val collectAnrs: Boolean,
    @JvmField val collectBuildIds: Boolean
)
