package app.core

/** A coroutine scope, under the short name the app's compiled coroutine bodies use. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
