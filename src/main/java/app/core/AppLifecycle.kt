package app.core

/**
 * A lifecycle in [LifecycleState] terms: its current state and the observers told of its events.
 */
abstract class AppLifecycle {
    abstract val currentState: LifecycleState

    abstract fun addObserver(observer: LifecycleEventObserver)

    abstract fun removeObserver(observer: LifecycleEventObserver)
}
