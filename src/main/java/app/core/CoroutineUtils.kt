package app.core

import info.garlalix.news.model.News
import kotlinx.coroutines.Job

object CoroutineUtils {
    /** Waits until [job] is done. */
    @JvmStatic
    suspend fun awaitJob(job: Job) {
        job.join()
    }

    /** The news of [list] as rows of the list [tag] names; other items stay as they are. */
    @JvmStatic
    fun tagAll(tag: String, list: List<*>): List<Any?> =
        list.map { if (it is News) NewsItemState(it, false, false, tag) else it }
}
