package app.core

/**
 * The state of a job that is completing: its handler [list], whether it is completing, and the
 * first cause of its cancellation.
 */
class FinishingState(
    @JvmField val list: PendingNode,
    @Volatile @JvmField var isCompleting: Boolean,
    @Volatile @JvmField var rootCause: Throwable?
)
