package app.core

/** A row whose action gets the row's [data]. */
open class PageStateHolder(val data: Any?) : ListItem {
    override val value: Any?
        get() = data
}
