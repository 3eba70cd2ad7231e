package app.core

/** Something with a lifecycle whose state is a [LifecycleState]. */
interface LifecycleOwner {
    val lifecycle: AppLifecycle
}
