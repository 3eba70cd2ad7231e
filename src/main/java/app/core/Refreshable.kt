package app.core

/** A tab page that can reload its content in place when its tab is selected again. */
interface Refreshable {
    /** True when a refresh may start now. */
    fun canRefresh(): Boolean

    fun refresh()
}
