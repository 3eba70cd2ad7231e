package app.core

import android.content.Context
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.elteren.news.radar.widget.WeatherAppWidgetProvider

/** Asks the launcher to pin the news widget or the weather widget, as the widget screens do. */
object ReplayActionCallback {
    @JvmStatic
    fun requestWidgetPin(context: Context, news: Boolean): Boolean =
        if (news) {
            BrowserLauncher.pinWidget(context, NewsAppWidgetProvider::class.java, 38)
        } else {
            BrowserLauncher.pinWidget(context, WeatherAppWidgetProvider::class.java, 37)
        }
}
