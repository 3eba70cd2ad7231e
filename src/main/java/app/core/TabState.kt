package app.core

/** A feed tab: its [name] is the feed's key ("Following", "Local", a channel, ...). */
interface TabState {
    val name: Any?
}
