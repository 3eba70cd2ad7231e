package app.core

import androidx.lifecycle.Lifecycle

/** The lifecycle events that lifecycle owners post and observers receive. */
typealias LifecycleEvent = Lifecycle.Event
