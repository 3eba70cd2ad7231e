package app.core

/** A value made on first use (the owner of a view model store, for one), whatever its type. */
typealias LazyHolder = Lazy<*>
