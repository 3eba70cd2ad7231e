package app.core

import android.content.Context
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import info.garlalix.news.model.NewsSource

suspend fun loadChannelCard(adUnitId: Long, context: Context) {
    // Returns without opening the detail screen when no source loads for this id.
    val source = loader().load(adUnitId) ?: return
    ChannelDetailActivity.open(context, source, "card")
}
