package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * The process lifecycle under the short names the ad view uses: [B] the instance, [y] its
 * lifecycle, [a] adds an observer and [c] removes it.
 */
typealias Kf0 = AppLifecycleOwner

val AppLifecycleOwner.Companion.B: AppLifecycleOwner get() = instance

val AppLifecycleOwner.y: Lifecycle get() = registry

fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)

fun Lifecycle.c(observer: LifecycleObserver) = removeObserver(observer)
