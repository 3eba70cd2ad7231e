package app.core

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.NonDisposableHandle

/** The handle given when a handler was not installed (the job had already completed). */
class NoOpHandle private constructor() {
    companion object {
        @OptIn(InternalCoroutinesApi::class)
        @JvmField
        val INSTANCE: DisposableHandle = NonDisposableHandle
    }
}
