/*
 * Gathers the parts of a client health report, and build() freezes them into a report, filling
 * each missing part with an empty default.
 */
package app.core

/**
 * Collects the parts of a [MetricsReport]. The report readers name the parts either way:
 * [window]/[timeWindow], [logSourceMetrics]/[sourceMetrics], [globalMetrics]/[globalStats] and
 * [appNamespace]/[clientName] are the same fields.
 */
class MetricsBuilder {
    var timeWindow: MetricsTimeWindow? = null
    var sourceMetrics: MutableList<SourceMetrics>? = ArrayList()
    var globalStats: GlobalStats? = null
    var clientName: String? = ""

    var window: MetricsTimeWindow?
        get() = timeWindow
        set(value) { timeWindow = value }

    var logSourceMetrics: MutableList<SourceMetrics>?
        get() = sourceMetrics
        set(value) { sourceMetrics = value }

    var globalMetrics: GlobalStats?
        get() = globalStats
        set(value) { globalStats = value }

    var appNamespace: String?
        get() = clientName
        set(value) { clientName = value }

    fun addLogSourceMetrics(metrics: SourceMetrics): MetricsBuilder {
        // If the list was set to null through either property name, a new list replaces it before
        // the add.
        val list = sourceMetrics ?: ArrayList<SourceMetrics>().also { sourceMetrics = it }
        list.add(metrics)
        return this
    }

    /**
     * The list is copied and then wrapped as unmodifiable, so later adds to the builder don't
     * reach the built report. A null window becomes (0, 0), null stats become zero storage, and a
     * null name becomes empty.
     */
    fun build(): MetricsReport = MetricsReport(
        timeWindow ?: MetricsTimeWindow(0L, 0L),
        java.util.Collections.unmodifiableList(ArrayList(sourceMetrics ?: emptyList<SourceMetrics>())),
        globalStats ?: GlobalStats(StorageStats(0L, 0L)),
        clientName ?: "",
    )
}
