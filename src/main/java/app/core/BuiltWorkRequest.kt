package app.core

import androidx.work.impl.model.WorkSpec
import java.util.UUID

/**
 * A built work request: its [id], the [workSpec] stored under that id, and its [tags].
 */
open class BuiltWorkRequest(
    @JvmField val id: UUID,
    @JvmField val workSpec: WorkSpec,
    @JvmField val tags: Set<String>,
)
