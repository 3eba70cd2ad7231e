package app.core

/** Runs the fetch of one [DataSource] in the fetch context (see [contextFor]). */
class FetchWorker(private val dataSource: DataSource) {
    suspend fun run() = fetchData(dataSource)
}
