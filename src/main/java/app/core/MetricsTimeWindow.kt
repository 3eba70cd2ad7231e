package app.core

/** The span a metrics report covers: from the last upload to now, in ms. */
class MetricsTimeWindow(@JvmField val startMs: Long, @JvmField val endMs: Long)
