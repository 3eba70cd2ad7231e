/*
 * Returns a suspending block that looks up a news source by id and, only if found, opens its
 * detail page on "overview" for tab 0 and "related" for any other tab.
 */
package app.core

import android.content.Context
import info.garlalix.news.model.NewsSource
import app.core.io

/**
 * 按 id 查询媒体账号，找到后打开频道详情页
 */
fun openNewsSourceJob(sourceId: Long, context: Context, tab: Int): suspend io.() -> Unit = {
    val source: NewsSource? = Analytics.newsSourceRepository().findSource(sourceId)
    if (source != null) {
        ChannelDetailLauncher.open(context, source, if (tab == 0) "overview" else "related")
    }
}
