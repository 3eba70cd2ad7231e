package app.core

import android.content.Context

/** Builds a model loader, taking the loaders it delegates to from [registry]. */
interface RequestHandlerFactory {
    fun createRequestHandler(registry: HandlerRegistry): ModelDataLoader
}

/** The loader registry under the name the request handler factories take it. */
typealias HandlerRegistry = ModelLoaderRegistry

/** The loader a [CredentialProviderResolver] builds: it loads with the [context] it was given. */
class WorkerImpl(@JvmField val context: Context) : ModelDataLoader

/** The platform's own credential provider (Android 14 and later). */
typealias FrameworkCredentialProvider = androidx.credentials.CredentialProviderFrameworkImpl
