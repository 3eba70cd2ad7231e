package app.core

/** Builds a model loader, taking the loaders it delegates to from [registry]. */
interface CredentialProviderFactory {
    fun build(registry: ModelLoaderRegistry): ModelDataLoader
}
