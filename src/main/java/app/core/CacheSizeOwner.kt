package app.core

import kotlinx.coroutines.flow.MutableSharedFlow

/** Receives the size of the app's cache directory: in bytes, and as text in MB. */
interface CacheSizeOwner {
    val cacheSizeBytes: MutableSharedFlow<Long>
    val cacheSizeText: MutableSharedFlow<String>
}
