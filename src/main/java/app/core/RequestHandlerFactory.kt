package app.core

import android.content.Context
import androidx.credentials.CredentialProvider

/** Builds a model loader, taking the loaders it delegates to from [registry]. */
interface RequestHandlerFactory {
    fun createRequestHandler(registry: HandlerRegistry): ModelDataLoader
}

/** The loader registry under the name the request handler factories take it. */
typealias HandlerRegistry = ModelLoaderRegistry

/** The loader a [CredentialProviderResolver] builds: it loads with the [context] it was given. */
class WorkerImpl(@JvmField val context: Context) : ModelDataLoader

/**
 * The platform's own credential provider (Android 14 and later): the credentials library's
 * framework provider, which the library builds from a Context like the providers a manifest
 * declares.
 */
object FrameworkCredentialProvider {
    private const val CLASS_NAME = "androidx.credentials.CredentialProviderFrameworkImpl"

    operator fun invoke(context: Context): CredentialProvider =
        Class.forName(CLASS_NAME).getConstructor(Context::class.java).newInstance(context) as CredentialProvider
}
