package app.core

/** The shared default of the event trackers made for a context: no event name yet. */
object SharedDefaults {
    @JvmField
    val DEFAULT: String = ""
}
