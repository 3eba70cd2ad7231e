package app.core

/**
 * Picks queued full-screen pushes; kind 26 picks every one (the app was opened from a push, so
 * none of the queued ones is shown any more).
 */
class PendingTaskFilter(private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(task: Any?): Boolean = when (kind) {
        26 -> task is PushWorkData
        else -> false
    }
}
