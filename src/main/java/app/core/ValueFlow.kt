package app.core

import kotlinx.coroutines.flow.Flow

/** A flow that always has a current [value], which every new collector gets first. */
interface ValueFlow<T> : Flow<T> {
    val value: T
}
