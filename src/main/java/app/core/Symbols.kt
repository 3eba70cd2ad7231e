package app.core

/** Marker objects shared by the flow and job copies. */
object Symbols {
    /** Stands for a null value where null itself means "no value". */
    @JvmField
    val NULL: StateSymbol = StateSymbol("NULL")
}

/** Returned by a list operation's prepare step when the node was already removed. */
@JvmField
val ALREADY_REMOVED: StateSymbol = StateSymbol("ALREADY_REMOVED")
