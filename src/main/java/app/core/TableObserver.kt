package app.core

/** An observer of database tables, told with [onInvalidated] which of its tables changed. */
abstract class TableObserver(tables: Array<String>) : JP(tables) {
    abstract fun onInvalidated(tables: MutableSet<String>)

    override fun a(tables: Set<String>) = onInvalidated(tables.toMutableSet())
}
