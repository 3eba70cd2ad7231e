/*
 * Builds periodic work requests, rejecting any whose work spec is marked expedited; otherwise it
 * packs the id, work spec and tags into a PeriodicRequest.
 */
package app.core

import java.util.UUID
import app.core.WorkRequestBase as WorkRequestBuilder

class PeriodicWorkRequestBuilder(workerClass: Class<*>) : WorkRequestBuilder(workerClass) {

    override fun build(): BuiltWorkRequest {
        // require throws IllegalArgumentException with this message.
        require(!(this.workSpec as WorkSpecStart).expedited) { "PeriodicWorkRequests cannot be expedited" }
        return PeriodicRequest(this.id as UUID, this.workSpec as WorkSpecStart, this.tags as Set<*>)
    }

    /**
     * Returns this so that chained builder calls keep the subclass type.
     */
    override fun asSelf(): WorkRequestBuilder = this
}
