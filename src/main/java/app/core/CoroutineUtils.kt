package app.core

import info.garlalix.news.model.News
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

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

    /** Orders two time marks by the sign of their difference. */
    fun compareTimeMarks(first: ComparableMark, second: ComparableMark): Int =
        (first - second).compareTo(0L)

    /** Throws the context's cancellation exception when its job is no longer active. */
    fun ensureActive(context: CoroutineContext) {
        context.ensureActive()
    }
}
