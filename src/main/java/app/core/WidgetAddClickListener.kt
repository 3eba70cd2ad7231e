/*
 * Handles a click on a widget prompt. Mode 0 dismisses the prompt and reports false to the
 * callback. Any other mode dismisses it, reports true, asks for the news or the weather widget to
 * be pinned depending on isNewsWidget, and then sends widget_click_add with the widget type and
 * source.
 */
package app.core

import android.view.View
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.elteren.news.radar.widget.WeatherAppWidgetProvider

class WidgetAddClickListener(
    private val widgetData: WidgetConfig,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                widgetData.dismiss()
                widgetData.callback?.invoke(false)
            }
            else -> {
                widgetData.dismiss()
                // eventFrom is read before the callback runs, so the event carries the value as it
                // was at the click even if the callback changes it.
                val eventFrom = widgetData.eventFrom
                widgetData.callback?.invoke(true)
                if (widgetData.isNewsWidget) {
                    BrowserLauncher.pinWidget(view.context, NewsAppWidgetProvider::class.java, 38)
                    AnalyticsHelper.withParams("news", "type", eventFrom, "from")
                        .sendEvent(
                            "widget_click_add",
                            Pair("from", eventFrom),
                            Pair("type", "news")
                        )
                } else {
                    BrowserLauncher.pinWidget(widgetData.context, WeatherAppWidgetProvider::class.java, 37)
                    AnalyticsHelper.withParams("weather", "type", eventFrom, "from")
                        .sendEvent(
                            "widget_click_add",
                            Pair("from", eventFrom),
                            Pair("type", "weather")
                        )
                }
            }
        }
    }
}
