package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Started in the animated splash's onCreate: each time the view model has loaded the resident feed
 * (FeedStartManager.loadFeed), the two news cards show one of its pairs. sameDataCount counts the
 * launches that got the same feed, so each such launch shows the next pair.
 */
suspend fun splashOnCreateCoroutine(activity: SplashActivity) {
    activity.viewModel.refreshTrigger.collect { refreshTime ->
        if (refreshTime == null) return@collect
        val pairs = FeedStartManager.cachedData
        if (pairs.isEmpty()) return@collect
        val pair = pairs[FeedStartManager.sameDataCount % pairs.size] as List<*>
        FeedStartManager.sameDataCount++
        bindSplashNews(activity.binding.layoutNewsFirst as ContentBinding, pair.getOrNull(0) as News?)
        bindSplashNews(activity.binding.layoutNewsSecond as ContentBinding, pair.getOrNull(1) as News?)
    }
}

/** Shows [news] on a card of item_splash_news, or hides the card when there is none. */
private fun bindSplashNews(card: ContentBinding, news: News?) {
    val root = card.root
    if (news == null) {
        root.visibility = View.INVISIBLE
        return
    }
    root.visibility = View.VISIBLE
    root.findViewById<TextView>(R.id.tvNewsTitle).text = news.title
    root.findViewById<ImageView>(R.id.ivNewsImg).load(news.bigImage)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun SplashOnCreateCoroutine(activity: SplashActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { splashOnCreateCoroutine(activity) }
