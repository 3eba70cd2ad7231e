package app.core

/** Something with a lifecycle: an activity, a fragment or a fragment's view. */
typealias LifecycleHost = androidx.lifecycle.LifecycleOwner
