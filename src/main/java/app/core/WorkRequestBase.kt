package app.core

import androidx.work.impl.model.WorkSpec
import java.util.UUID

/**
 * Builds a WorkManager request for [workerClass]: a fresh id, the WorkSpec stored under it, and
 * the tags, which start with the worker class name.
 */
abstract class WorkRequestBase(workerClass: Class<*>) {
    @JvmField
    var id: UUID = UUID.randomUUID()

    @JvmField
    var workSpec: WorkSpec = WorkSpec(id.toString(), workerClass.name)

    @JvmField
    val tags: MutableSet<String> = linkedSetOf(workerClass.name)

    abstract fun build(): BuiltWorkRequest

    abstract fun asSelf(): WorkRequestBase
}
