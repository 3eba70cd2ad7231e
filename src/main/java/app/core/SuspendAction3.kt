/*
 * Suspending helpers that forward to SuspendSource.complete and to a data source's fetch,
 * returning the fetched value.
 */
package app.core

object SuspendAction3 {
    suspend fun runSource(source: SuspendSource) {
        SuspendSource.complete(source)
    }

    suspend fun runDataSource(dataSource: DataSource): Any? {
        return dataSource.fetch()
    }
}
