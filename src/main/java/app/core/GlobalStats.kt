package app.core

/** The store-wide part of a metrics report. */
class GlobalStats(@JvmField val storageMetrics: StorageStats)
