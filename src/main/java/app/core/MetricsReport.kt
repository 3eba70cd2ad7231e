package app.core

/** The client health report: dropped events per source over a time window, and the store's size. */
class MetricsReport(
    @JvmField val window: MetricsTimeWindow,
    @JvmField val logSourceMetrics: List<SourceMetrics>,
    @JvmField val globalMetrics: GlobalStats,
    @JvmField val appNamespace: String,
)
