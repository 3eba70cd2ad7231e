/*
 * Runs a FetchBlock for the data source on the context that contextFor picks for FetchWorker.
 */
package app.core

suspend fun fetchData(dataSource: DataSource) {
    val fetchContext = contextFor(FetchWorker::class.java)
    val fetch = FetchBlock(dataSource, null)
    runInContext(fetchContext, fetch)
}
