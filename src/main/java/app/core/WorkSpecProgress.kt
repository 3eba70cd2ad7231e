package app.core

/**
 * Pairs a work spec id with its progress data. Both are fixed at construction.
 */
class WorkSpecProgress(
    val workSpecId: String,
    val progress: ProgressData
)
