package app.core

/** The scope a launched block runs in, under the name the compiled lambdas cast their receiver to. */
typealias CoroutineScopeRef = kotlinx.coroutines.CoroutineScope
