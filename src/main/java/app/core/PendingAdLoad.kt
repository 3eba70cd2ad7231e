package app.core

/**
 * The show [task] a waiting [holder] runs once an ad is ready. It runs at most once: the holder
 * leaves LoadState.Waiting first.
 */
class PendingAdLoad(@JvmField val holder: ImpressionDurationTracker, @JvmField val task: DeferredShowTask) {
    fun run() {
        synchronized(holder) {
            if (holder.priority !== LoadState.Waiting) {
                return
            }
            holder.priority = LoadState.Complete
        }
        task.run()
    }
}
