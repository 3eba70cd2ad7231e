package app.core

import kotlinx.coroutines.CoroutineScope

/** The body of a fetch: asks [dataSource] for its data. [completion] is unused (null). */
class FetchBlock(@JvmField val dataSource: DataSource, @JvmField val completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dataSource.fetch()
    }
}
