package app.core

/** Builds a loader, taking the loaders it delegates to from [registry]. */
interface LoaderFactory {
    fun build(registry: LoaderRegistry): Any
}
