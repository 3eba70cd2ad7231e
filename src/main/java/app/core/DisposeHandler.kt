package app.core

import kotlinx.coroutines.DisposableHandle

/**
 * A completion handler of a job; [kind] picks the work. Kind 0 disposes [target] (a
 * [DisposableHandle], e.g. a pending timeout) when the job completes.
 */
class DisposeHandler(private val target: Any?, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            else -> (target as DisposableHandle).dispose()
        }
    }
}
