package app.core

import androidx.datastore.core.DataMigration
import kotlin.coroutines.Continuation

/**
 * What a data store's first-read steps get: [updateData] runs [transform] on the value read and
 * writes its result, and is allowed only until the store's initialization completes.
 */
interface ShareScope {
    suspend fun updateData(transform: MigrationRunner): Any?
}

/** A data store migration, as the store's first-read steps run it. */
typealias StoreMigration<T> = DataMigration<T>

/** A cleanup kept for after the migrations: the cleanUp of a migration that ran. */
typealias MigrationCleanupTask = suspend () -> Unit

/** The cleanup of [migration]; [completion] is the compiled call's continuation slot, unused. */
fun MigrationCleanupTask(migration: StoreMigration<Any?>, completion: Continuation<*>?): MigrationCleanupTask =
    { migration.cleanUp() }

/**
 * The transform the migration step hands to [ShareScope.updateData]: it runs [migrations] on the
 * value and adds the cleanup of each migration that ran to [cleanUps].
 */
class MigrationRunner(private val migrations: List<*>, private val cleanUps: MutableList<suspend () -> Unit>) {
    suspend operator fun invoke(value: Any?): Any? {
        val ran = ArrayList<MigrationCleanupTask?>()
        @Suppress("UNCHECKED_CAST")
        val result = runMigrations(value, migrations as List<StoreMigration<Any?>>, ran)
        for (task in ran) {
            if (task != null) cleanUps.add(task)
        }
        return result
    }
}

/** The store's first-read steps, run once by CombinedResultCollector and then dropped. */
class InitTaskHolder(var tasks: List<suspend (ShareScope) -> Unit>?)

/** Runs the data migrations of this list through [scope], then their cleanups. */
suspend fun List<Any?>.invokeAllSuspend(scope: ShareScope) {
    @Suppress("UNCHECKED_CAST")
    SuspendRunnerUtil.invokeAllSuspend(this as List<suspend () -> Unit>, scope)
}

/**
 * The first-read step that runs [migrations] on a data store's value; [completion] is the compiled
 * call's continuation slot, unused.
 */
fun ListCollectorCoroutine(migrations: List<Any?>, completion: Continuation<*>?): suspend (ShareScope) -> Unit =
    { scope -> scope.collectItems(migrations) }
