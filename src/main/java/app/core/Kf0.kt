package app.core

import androidx.lifecycle.LifecycleObserver

/**
 * The process lifecycle under the short names the ad view uses: B.y.a adds an observer to it and
 * B.y.c removes one.
 */
object Kf0 {
    @JvmField
    val B: Owner = Owner()

    class Owner {
        @JvmField
        val y: Observers = Observers()
    }

    class Observers {
        fun a(observer: LifecycleObserver) = AppLifecycleOwner.instance.registry.addObserver(observer)

        fun c(observer: LifecycleObserver) = AppLifecycleOwner.instance.registry.removeObserver(observer)
    }
}
