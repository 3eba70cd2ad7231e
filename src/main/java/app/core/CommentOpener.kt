package app.core

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Opens the comments of the news [newsId], at the comment [commentId] when one is given; [from]
 * names where they were opened from. The news is fetched first; without it nothing opens.
 */
fun NewsActions.openComments(context: Context, from: String, newsId: String, commentId: String?) {
    val id = newsId.toLongOrNull() ?: return
    Analytics.scope.launch(Dispatchers.Main) {
        val news = Analytics.newsRepository().getNewsByNewsId(id).getOrNull()?.firstOrNull() ?: return@launch
        AppConfig.openComment(context, from, news, commentId)
    }
}
