package app.core

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/** The root job of a component scope: a failing child does not cancel its siblings. */
fun ScopeJob(): CompletableJob = SupervisorJob()
