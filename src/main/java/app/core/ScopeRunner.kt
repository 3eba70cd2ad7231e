package app.core

import coil.request.ImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs an image load in a child scope of the caller and wraps what it returns. */
object ScopeRunner {
    @JvmStatic
    suspend fun runInScope(block: suspend CoroutineScope.() -> ImageResult): LoadResult =
        LoadResult(coroutineScope(block))
}
