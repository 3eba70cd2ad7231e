package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.content.Context
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import info.garlalix.news.model.NewsSource

suspend fun loadChannelCard(adUnitId: Long, context: Context) {
    // Returns without opening the detail screen when no source loads for this id.
    val source = Analytics.newsRepository().findSource(adUnitId) ?: return
    ChannelDetailLauncher.open(context, source, "card")
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ChannelCardLoader(adUnitId: Long, context: Context, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { loadChannelCard(adUnitId, context) }

/**
 * A source tap on the news overview: the same body, opening the source's channel page. [position]
 * is only logged by the caller.
 */
fun SourceClickTask(sourceId: Long, context: Context, position: Int, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { loadChannelCard(sourceId, context) }
