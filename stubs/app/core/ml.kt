// Stands in for ml, the R8 name of kotlinx.coroutines' JobSupport as a plain job: built active, D ties it to a parent (none for null).
package app.core

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

class ml private constructor(private val job: CompletableJob) : CompletableJob by job {
    constructor(active: Boolean) : this(Job())

    /** Ties this job to [parent]: it is cancelled when the parent fails or is cancelled. */
    fun D(parent: Job?) {
        parent?.invokeOnCompletion { cause -> if (cause != null) job.cancel() }
    }
}
