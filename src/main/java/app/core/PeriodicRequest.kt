package app.core

import androidx.work.impl.model.WorkSpec
import java.util.UUID

/**
 * A work request that repeats on the interval set in its WorkSpec.
 */
class PeriodicRequest(id: UUID, workSpec: WorkSpec, tags: Set<*>) :
    BuiltWorkRequest(id, workSpec, tags.mapTo(LinkedHashSet()) { it.toString() })
