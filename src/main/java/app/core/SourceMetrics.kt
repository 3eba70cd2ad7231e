package app.core

/** The dropped-event counts of one log source. */
class SourceMetrics(@JvmField val logSource: String, @JvmField val logEventDroppedList: List<DroppedEvent>)
