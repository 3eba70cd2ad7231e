package app.core

/** One registration of a model-loader registry. */
typealias RegistryEntry = ModelEntry
