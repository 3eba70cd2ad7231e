package app.core

/**
 * The saved state of a suspend call of the app's own code that resumes on its caller's
 * dispatcher: the same thing as [InterceptedContinuation] (the name Kotlin gives its own).
 */
typealias ContinuationImpl = InterceptedContinuation
