package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

// The lifecycle types under the short names that the ad views and their observers use.

/** An object whose annotated methods the lifecycle calls. */
typealias yU = LifecycleObserver

/** Marks a method the lifecycle calls on the given event. */
@Suppress("DEPRECATION")
typealias mc0 = OnLifecycleEvent

typealias lU = Lifecycle.Event
