package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * The process lifecycle under the short names the ad view uses: [B] the app's lifecycle owner,
 * [y] its lifecycle, [a] adds an observer and [c] removes it.
 */
object Kf0 {
    val B: AppLifecycleOwner get() = AppLifecycleOwner.instance
}

val AppLifecycleOwner.y: Lifecycle get() = registry

fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)

fun Lifecycle.c(observer: LifecycleObserver) = removeObserver(observer)
