package app.core

/** A value computed when first read. */
interface LazyProvider {
    val value: Any?
}
