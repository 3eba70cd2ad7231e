package app.core

/** What reading a source gave: its [data], made on a background thread. */
class SourceResult(@JvmField val data: SourceData)
