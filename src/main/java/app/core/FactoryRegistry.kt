package app.core

/**
 * The registry of model-loader factories (see [ModelLoaderRegistry]), under the names its builder
 * uses: [usedEntries] are the entries being built now, [pool] the pool of error lists and
 * [defaultFactory] what combines several loaders into one.
 */
typealias FactoryRegistry = ModelLoaderRegistry

/** The entries whose factories are building now (the registry's seen set). */
var ModelLoaderRegistry.usedEntries: Any?
    get() = seen
    set(value) {
        seen = value
    }

/** The pool of error lists the combined loaders use (the registry's owner). */
var ModelLoaderRegistry.pool: Any?
    get() = owner
    set(value) {
        owner = value
    }

/** What combines the loaders found for a model into one (the registry's scope). */
var ModelLoaderRegistry.defaultFactory: Any?
    get() = scope
    set(value) {
        scope = value
    }

/** The default combiner: several loaders become one that tries each in turn. */
val ModelLoaderRegistry.Companion.DEFAULT_FACTORY: (List<ModelDataLoader>, ErrorListPool) -> ModelDataLoader
    get() = { loaders, pool -> MultiLoader(1, loaders, pool) }
