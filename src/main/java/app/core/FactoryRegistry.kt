package app.core

/**
 * The registry of model-loader factories (see [ModelLoaderRegistry]), under the names its builder
 * uses: [usedEntries] are the entries being built now, [pool] the pool of error lists and
 * [defaultFactory] what combines several loaders into one.
 */
typealias FactoryRegistry = ModelLoaderRegistry
