/*
 * Passes a value through the migrations in list order. Each migration that accepts the current
 * value first records a cleanup task, then replaces the value, and the next migration sees the new
 * value.
 */
package app.core

suspend fun runMigrations(
    initial: Any?,
    migrations: List<StoreMigration<Any?>>,
    results: MutableList<MigrationCleanupTask?>,
): Any? {
    var value = initial
    for (migration in migrations) {
        if (migration.shouldMigrate(value) as Boolean) {
            results.add(
                MigrationCleanupTask(
                    migration,
                    null
                )
            )
            value = migration.migrate(value)
        }
    }
    return value
}
