package app.core

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/** The job of a worker scope: a failing task doesn't cancel the scope's other tasks. */
@Suppress("FunctionName")
fun ScopeContextElement(): CompletableJob = SupervisorJob()
