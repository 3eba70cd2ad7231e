package app.core

import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import info.garlalix.news.model.News
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/** Small helpers the image, push and summary code call under this name. */
object Extensions {

    /** A read-only copy of [list], so later changes to the source don't reach the request. */
    @JvmStatic
    fun <T> copyToList(list: List<T>): List<T> = list.toList()

    @JvmStatic
    fun <T> toList(list: List<T>): List<T> = list.toList()

    /** [dp] density-independent pixels in pixels. */
    @JvmStatic
    fun numberToPx(dp: Int): Float = CoroutineLauncher.p(dp)

    /** Runs [block] on [context] and hands back its result. */
    suspend fun <T> runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    /** Shows the video flag of a news card only for a video news. */
    @JvmStatic
    fun analyticsItemShown(view: ImageView, news: News?) = AppUtils.bindVideoIcon(view, news)

    /** [flow] collected only while [lifecycle] is at least started. */
    @JvmStatic
    fun <T> flowWithLifecycle(flow: Flow<T>, lifecycle: Lifecycle): Flow<T> = AppUtils.flowWithLifecycle(flow, lifecycle)
}
