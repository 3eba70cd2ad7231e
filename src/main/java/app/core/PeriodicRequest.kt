package app.core

import androidx.work.WorkRequest
import androidx.work.impl.model.WorkSpec
import java.util.UUID

/**
 * A WorkManager request that repeats on the interval set in its WorkSpec.
 */
class PeriodicRequest(id: UUID, workSpec: WorkSpec, tags: Set<*>) :
    WorkRequest(id, workSpec, tags.mapTo(LinkedHashSet()) { it.toString() })
