package app.core

/** Gives a value when asked, e.g. a lazily built component. */
interface ValueProvider {
    fun get(): Any?
}
