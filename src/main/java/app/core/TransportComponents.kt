package app.core

import android.content.Context
import com.google.android.datatransport.TransportFactory
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.firebase.FirebaseApp

/**
 * The components the data transport registrar makes from a [DependencyContainer]: the transport
 * factory over the legacy endpoint ([a], and [b] under its legacy-backend key) and over the current
 * one ([c]). Each starts the transport runtime with the container's context first.
 */
object TransportComponents {
    @JvmStatic
    fun a(container: DependencyContainer): TransportFactory = factory(container, CCTDestination.LEGACY_INSTANCE)

    @JvmStatic
    fun b(container: DependencyContainer): TransportFactory = factory(container, CCTDestination.LEGACY_INSTANCE)

    @JvmStatic
    fun c(container: DependencyContainer): TransportFactory = factory(container, CCTDestination.INSTANCE)

    private fun factory(container: DependencyContainer, destination: CCTDestination): TransportFactory {
        val context = container.get(QualifiedKey.unqualified(Context::class.java)) as Context?
            ?: FirebaseApp.getInstance().applicationContext
        TransportRuntime.initialize(context)
        return TransportRuntime.getInstance().newFactory(destination)
    }
}
