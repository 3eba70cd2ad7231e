package app.core

/** An owner of a lifecycle, under the name the lifecycle dispatchers use. */
typealias LifecycleProvider = androidx.lifecycle.LifecycleOwner
