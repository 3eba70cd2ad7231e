/*
 * Keeps the views of many layouts in one array, with classId naming the layout. Getters find their
 * slot through slot, which scans pairs of class id and index and throws IllegalStateException when
 * the current class is not listed. The single-view constructor takes its class id from the caller.
 * The two-, three- and six-view constructors all get -1, and the nineteen-argument weather-page
 * constructor gets -2. The primary constructor is protected and the class open, so subclasses can
 * pass their own arrays.
 */
package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * View binding shared by the layouts of several shapes, kept in constructor order. classId tells
 * them apart: 3 activity_search_and_hot_news (toolbar binding), 5 dialog_font_size, 9 item_logcat_file,
 * 10 item_logcat_text, 11 _item_temperature, 13 _layout_daily_forecast, 14 _layout_hourly_forecast,
 * 20 item_daily_simple, 21 item_hourly_simple_graph, 22 item_hourly_rain_card, 23 item_hourly_detail;
 * -1 the layouts built with views only (activity_logcat, _activity_radar_detail, activity_about,
 * layout_access_location, _zip_news_fragment_weather).
 */
open class HourlyForecastBinding protected constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    /**
     * Puts one view at slot 0 under the caller's class id; a getter whose slot index is above 0
     * throws ArrayIndexOutOfBoundsException on a binding built this way.
     */
    constructor(root: View, classId: Int, view: Any?) : this(root, arrayOf(view), classId)

    constructor(root: View, first: Any?, second: Any?) : this(root, arrayOf(first, second), -1)

    constructor(root: View, first: Any?, second: Any?, third: Any?) : this(root, arrayOf(first, second, third), -1)

    constructor(root: View, first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, sixth: Any?) :
        this(root, arrayOf(first, second, third, fourth, fifth, sixth), -1)

    /** _zip_news_fragment_weather: the weather page and its parts. */
    constructor(
        root: View, aqiInfo: Any?, rainCard: Any?, currentWeather: Any?, dailyForecast: Any?, hourlyForecast: Any?,
        back: Any?, unitSettings: Any?, accessNotification: Any?, aqiLine: Any?, precipitationLine: Any?,
        requestPermission: Any?, scrollView: Any?, newsList: Any?, sunRiseSet: Any?, appBar: Any?, location: Any?,
        weatherBg: Any?, weatherDetail: Any?, refreshLayout: Any?
    ) : this(
        root,
        arrayOf(
            aqiInfo, rainCard, currentWeather, dailyForecast, hourlyForecast, back, unitSettings, accessNotification,
            aqiLine, precipitationLine, requestPermission, scrollView, newsList, sunRiseSet, appBar, location,
            weatherBg, weatherDetail, refreshLayout
        ),
        -2
    )

    override fun getRoot(): View = boundRoot

    /**
     * Example: slot("text", 9, 0, 10, 0) checks class 9 and then class 10 and returns views[0] for
     * either; with classId 5 it falls through and throws.
     */
    protected fun slot(name: String, vararg byClass: Int): Any? {
        // byClass holds pairs of class id and slot index
        var i = 0
        while (i < byClass.size) {
            // byClass must hold pairs; with an odd count, a match on the last id reads byClass[i +
            // 1] past the end.
            if (byClass[i] == classId) return views[byClass[i + 1]]
            i += 2
        }
        throw IllegalStateException("$name is not in layout $classId")
    }

    val rootLayout: View
        get() = boundRoot

    val content: View
        get() = slot("content", 5, 0) as View

    val actionText: View
        get() = slot("actionText", 9, 0) as View

    val text: TextView
        get() = slot("text", 9, 0, 10, 0) as TextView

    val child: View
        get() = slot("child", 11, 0) as View

    val includedBinding: Any?
        get() = slot("includedBinding", 3, 0)

    val rvForecast: RecyclerView
        get() = slot("rvForecast", 13, 0, 14, 0) as RecyclerView

    /**
     * Reads slot 0 with no class check, so it returns the first view of whatever layout was bound.
     */
    val radarDetail: View
        get() = views[0] as View

    /**
     * Only the weather-page constructor's class id -2 reaches this; slot 7 is its
     * accessNotification argument.
     */
    val accessNotification: Any?
        get() = slot("accessNotification", -2, 7)

    /**
     * listView and rvDailyForecast both read class 20 slot 0, and recyclerView and hourlyRvSimple
     * both read class 21 slot 0, each cast differently.
     */
    val listView: View
        get() = slot("listView", 20, 0) as View

    val recyclerView: RecyclerView
        get() = slot("recyclerView", 21, 0) as RecyclerView

    val ivRain: ImageView
        get() = slot("ivRain", 23, 0) as ImageView

    val ivShowMore: ImageView
        get() = slot("ivShowMore", 23, 1) as ImageView

    /** An info.garlalix.weather.ui.ui.detail.WeatherDetailView. */
    val weatherDetailView: View
        get() = slot("weatherDetailView", 23, 2) as View

    /** The day list of item_daily_simple, under the forecast adapter's name. */
    val rvDailyForecast: RecyclerView
        get() = slot("rvDailyForecast", 20, 0) as RecyclerView

    /** The hour list of item_hourly_simple_graph, under the forecast adapter's name. */
    val hourlyRvSimple: RecyclerView
        get() = slot("hourlyRvSimple", 21, 0) as RecyclerView

    /**
     * Class 23 slots: 0 rain icon, 1 show-more, 2 detail view; 3 to 8 the detail, time, weather
     * icon, temperature, precipitation and wind; 9 simple-info block, 10 divider.
     */
    val tvDetail: TextView
        get() = slot("tvDetail", 23, 3) as TextView

    val tvTime: TextView
        get() = slot("tvTime", 23, 4) as TextView

    val ivWeather: ImageView
        get() = slot("ivWeather", 23, 5) as ImageView

    val tvTemp: TextView
        get() = slot("tvTemp", 23, 6) as TextView

    val tvPrec: TextView
        get() = slot("tvPrec", 23, 7) as TextView

    val tvWind: TextView
        get() = slot("tvWind", 23, 8) as TextView

    val llSimpleInfo: View
        get() = slot("llSimpleInfo", 23, 9) as View

    val vDivider: View
        get() = slot("vDivider", 23, 10) as View
}
