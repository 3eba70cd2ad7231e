package app.core

/** Hands out a context when asked, as the factories that need one are given it. */
fun interface ContextSupplier {
    fun get(): Any?
}
