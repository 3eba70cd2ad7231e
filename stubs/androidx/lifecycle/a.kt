// Stands in for androidx.lifecycle.a, the R8 short name of the lifecycle library's LifecycleRegistry.
package androidx.lifecycle

open class a(provider: LifecycleOwner) : LifecycleRegistry(provider)
