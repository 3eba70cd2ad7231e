package app.core

import android.view.View
import info.garlalix.news.model.News

/** The "more" actions of [news] (not interested, report, ...), opened from [anchor]'s page; [scene] is reported as where they came from. */
fun CoroutineLauncher.showMorePopup(anchor: View, scene: String, news: News) {
    NewsMoreDialog(anchor.context, news, scene).show()
}
