package app.core

/** A compiled suspend function's frame: the continuation whose invokeSuspend re-enters it. */
typealias ContinuationFrame = InterceptedContinuation
