package app.core

/** One auction for an ad slot, known by its [id], which every bid request and log line carries. */
class Auction(@JvmField val id: String)
