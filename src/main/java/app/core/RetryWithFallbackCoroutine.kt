package app.core

internal suspend fun FutureAdapter.retryWithFallback(
    toDefault: Int,
    fromSuspendCoroutine: Boolean
): Pair<LoadResult, Boolean> {
    // Any Throwable, cancellation included, becomes a FailedResult instead of propagating.
    val result: LoadResult = try {
        FutureAdapter.fetchResult(this, fromSuspendCoroutine) as LoadResult
    } catch (t: Throwable) {
        // Without the flag the given default is used, otherwise the stored value.
        val code = if (!fromSuspendCoroutine) toDefault else counterStore().read()
        FailedResult(t, code)
    }
    return Pair(result, fromSuspendCoroutine)
}
