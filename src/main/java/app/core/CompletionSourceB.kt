package app.core

/**
 * The page whose "read more" events a lifecycle-bound block observes: the page helper
 * [AdResult2], which ObserveFlowContinuation takes (under the import name ReadMoreHost).
 */
typealias CompletionSourceB = AdResult2
