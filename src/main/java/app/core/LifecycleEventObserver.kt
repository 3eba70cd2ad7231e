package app.core

/** Told of every lifecycle event of the owners it observes. */
fun interface LifecycleEventObserver {
    fun onStateChanged(source: LifecycleOwner, event: LifecycleEvent)
}
