// Stands in for JP, the R8 name of Room's InvalidationTracker.Observer: an observer of the
// tables it names, told through a() which of them changed.
package app.core

abstract class JP(val tables: Array<out String>) {
    abstract fun a(tables: Set<String>)
}
