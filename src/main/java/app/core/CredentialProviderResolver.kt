/*
 * Picks the single CredentialProvider the app should use. On Android 14 and later, the platform's
 * framework provider is returned when it reports itself available. Otherwise, and on Android 13
 * and earlier, findAvailableProvider reads provider class names from this app's own service
 * meta-data, builds each one by reflection and returns one only when exactly one is available on
 * the device. The class also acts as a RequestHandlerFactory whose handlers are WorkerImpl
 * instances bound to the same Context.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.credentials.CredentialProvider

class CredentialProviderResolver(private val context : Context) : RequestHandlerFactory {
    /** [kind] is the variant number its callers pass; every variant resolves the same way. */
    constructor(context: Context, kind: Int) : this(context)

    override fun createRequestHandler(registry: HandlerRegistry): LocationWorker {
        return WorkerImpl(context)
    }

    companion object {
        /**
         * resolve only forwards to resolveProvider, so both give the same result.
         */
        fun resolve(resolver: CredentialProviderResolver): CredentialProvider? = resolveProvider(resolver)

        fun resolveProvider(resolver: CredentialProviderResolver): CredentialProvider? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val fp = FrameworkCredentialProvider(resolver.context)
                return if (fp.isAvailableOnDevice()) {
                    fp
                } else {
                    resolver.findAvailableProvider()
                }
            }

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                return resolver.findAvailableProvider()
            }

            return null
        }
    }

    fun findAvailableProvider(): CredentialProvider? {
        // Only the app's own package is read. GET_SERVICES is needed for services to be filled in,
        // and GET_META_DATA for their metaData bundles.
        val packageInfo = context.packageManager.getPackageInfo(
            context.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SERVICES
        )

        // Collect the provider class names declared in the services' meta-data
        val providerClassNames = mutableListOf<String>()
        val services = packageInfo.services
        if (services != null) {
            for (info in services) {
                val metaData = info.metaData
                if (metaData != null) {
                    val className = metaData.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")
                    if (className != null) {
                        providerClassNames.add(className)
                    }
                }
            }
        }
        val providerInfoList = providerClassNames.toList()

        if (providerInfoList.isEmpty()) {
            return null
        }

        var selected: CredentialProvider? = null

        providerInfoList.forEach { providerInfo ->
            try {
                // Each listed class needs a public constructor that takes a Context. For example,
                // if classes A and B are declared and only B is available, B is returned; if both
                // are available, the result is null.
                val constructor = Class.forName(providerInfo)
                    .getConstructor(Context::class.java)
                val provider = constructor.newInstance(context) as CredentialProvider
                if (provider.isAvailableOnDevice()) {
                    // More than one available provider means none is chosen
                    if (selected != null) {
                        return null
                    }
                    selected = provider
                }
            } catch (e: Throwable) {
            }
        }

        return selected
    }
}
