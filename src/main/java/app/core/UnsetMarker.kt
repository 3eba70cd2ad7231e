package app.core

/**
 * The value a list node's next link holds once the list is closed after it: read as "no next node".
 */
object UnsetMarker {
    @JvmField
    val MARKER: Any = ChannelConstants.ChannelSymbol("CLOSED")
}
