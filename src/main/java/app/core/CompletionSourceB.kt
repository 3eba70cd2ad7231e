package app.core

/**
 * The page whose "read more" events a lifecycle-bound block observes: the same thing as
 * ReadMoreHost (ObserveFlowContinuation takes it as one).
 */
typealias CompletionSourceB = ReadMoreHost
