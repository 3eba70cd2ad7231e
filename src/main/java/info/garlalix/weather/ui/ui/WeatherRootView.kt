/*
 * Inflates the weather page layout into this FrameLayout, looks up its child views, keeps them in
 * fields, and wires the notification and back buttons and the pull-to-refresh indicator offset.
 * After construction, a fragment calls setOnScrollChange so that each scroll of the nested scroll
 * view runs onScrollUpdate. That fades the toolbar and status bar from transparent to white,
 * darkens the icons and the status bar font, and records once when the news list comes on screen.
 * setWeatherBg picks a background drawable from the forecast's weather type ordinal, or falls back
 * to the page colour.
 */
package info.garlalix.weather.ui.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.ui.aqi.AqiInfoView
import info.garlalix.weather.ui.ui.current.CurrentWeatherView
import info.garlalix.weather.ui.ui.daily.DailyForecastView
import info.garlalix.weather.ui.ui.detail.WeatherDetailView
import info.garlalix.weather.ui.ui.hourly.HourlyForecastView
import info.garlalix.weather.ui.ui.moon.MoonInfoView
import info.garlalix.weather.ui.ui.radar.WeatherRadarView
import info.garlalix.weather.ui.ui.rain.RainPrecipitationCard
import info.garlalix.weather.ui.ui.sun.SunRiseSetView
import info.garlalix.weather.ui.widget.CustomNestedScrollView
import info.garlalix.weather.ui.widget.WeatherDividerLine
import app.core.AccessNotificationBinding
import app.core.ActivityResultLauncher
import app.core.CallbackRegistry
import app.core.ClickDispatcher
import app.core.HourlyForecastBinding
import app.core.NewsAnalytics
import app.core.ResourceUtils
import app.core.RootViewClickListener
import app.core.ScreenUtils
import app.core.ViewFinder
import app.core.WeatherServices
import app.core.WeatherTypeUtils
import kotlin.math.min

/**
 * 天气Root视图
 */
class WeatherRootView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    companion object {
        const val ZERO = 0

        /**
         * 根据滚动位置更新标题栏样式
         * @param fragment Fragment
         * @param scrollY 滚动的Y轴位置
         */
        @JvmStatic
        fun onScrollUpdate(
            rootView: WeatherRootView,
            statusBarHeight: Int,
            actionBarHeight: Int,
            fragment: Fragment,
            scrollY: Int

        ) {
            // Scroll distance over which the fade runs: the current weather view's height less the
            // status and action bar heights, read from the view's last measure.
            val allScrollY = rootView.currentWeatherView.measuredHeight - statusBarHeight - actionBarHeight
            // Worked example: scrollY 300 with allScrollY 600 gives 0.5, so alpha is 127. Any
            // scroll past allScrollY is capped at 1.
            val alphaFactor = min(scrollY / allScrollY.toFloat(), 1f)
            val alpha = (alphaFactor * 255).toInt()
            // Pads to two hex digits so the colour string is always #AARRGGBB, which
            // Color.parseColor needs. For example, alpha 10 becomes "a" and then "0a".
            val alphaHex = Integer.toHexString(alpha).let {
                if (it.length < 2) "0$it" else it
            }

            // White with the computed alpha, for example "#7fffffff" at alpha 127.
            val respectColor = "#${alphaHex}ffffff"

            // 设置toolbar背景色
            rootView.toolbar.setBackgroundColor(Color.parseColor(respectColor))
            // Stores the colour string in the tag, which statusBarView exposes through the
            // toolbar.
            rootView.toolbar.tag = respectColor

            // The status bar font turns dark past 80% of the fade distance. With allScrollY 600,
            // that happens when scrollY is above 480.
            val isDarkFont = scrollY > allScrollY * 0.8f
            // The status bar colour follows the toolbar colour, so the two fade together.
            val immersionBar = ImmersionBar.with(fragment)
            immersionBar.barParams.statusBarColor = Color.parseColor(respectColor)
            if (isDarkFont) {
                // 检测系统是否支持状态栏深色字体
                if (!OSUtils.isMIUI6Later()) OSUtils.isFlymeOS4Later()
                immersionBar.barParams.statusBarDarkFont = true
                if (!OSUtils.isMIUI6Later()) OSUtils.isFlymeOS4Later()
                // A 4dp shadow is shown only once the bar has turned mostly white and the font is
                // dark.
                rootView.toolbar.elevation =
                    ResourceUtils.getDimension(info.garlalix.utils.R.dimen.dp_4)
            } else {
                if (!OSUtils.isMIUI6Later()) OSUtils.isFlymeOS4Later()
                immersionBar.barParams.statusBarDarkFont = false
                rootView.toolbar.elevation = 0f
            }

            // Applies the bar parameters set above, so it must come after they are all assigned.
            immersionBar.init()

            // Icons and text take the inverse grey of the bar alpha: alpha 0 gives 255 (white),
            // and alpha 127 gives 128.
            var newAlpha = (255 - alpha)
            // Clamps to 17, so at full alpha the tint is a near-black grey of 17,17,17 rather than
            // pure black.
            if (newAlpha < 17) {
                newAlpha = 17
            }
            val colorFilter = Color.argb(255, newAlpha, newAlpha, newAlpha)

            rootView.ivBack?.setColorFilter(colorFilter)
            rootView.tvLocation.compoundDrawables[0]?.setTint(colorFilter) // leftDrawable
            rootView.tvLocation.compoundDrawables[2]?.setTint(colorFilter) // rightDrawable
            rootView.ivUnitSettings.setColorFilter(colorFilter)
            rootView.tvLocation.setTextColor(colorFilter)

            // A tag of true means the news list was already recorded as seen, so later scrolls
            // skip the check below.
            if (rootView.rvWeatherNews?.tag == true) return
            // 记录是否显示了热点新闻
            rootView.rvWeatherNews?.run {
                // Only adapter positions 0 and 1 are checked, and each lookup is null unless that
                // item's view holder currently exists.
                val viewHolderFirstVisible = findViewHolderForAdapterPosition(0)
                val viewHolderSecondVisible = findViewHolderForAdapterPosition(1)
                if (viewHolderFirstVisible != null || viewHolderSecondVisible != null) {
                    var result: Boolean? = null
                    val onScreenLocationInts = IntArray(2)
                    // Checks the first item only when the second has no holder; otherwise it
                    // checks the second.
                    if (viewHolderFirstVisible != null && viewHolderSecondVisible == null) {
                        viewHolderFirstVisible.itemView.getLocationInWindow(onScreenLocationInts)
                        // getLocalVisibleRect returns true if any part of the item is visible, and
                        // it overwrites screenRect with that visible area.
                        result =
                            viewHolderFirstVisible.itemView.getLocalVisibleRect(rootView.screenRect)
                    } else {
                        viewHolderSecondVisible?.itemView?.getLocationInWindow(onScreenLocationInts)
                        result =
                            viewHolderSecondVisible?.itemView?.getLocalVisibleRect(rootView.screenRect)
                    }
                    CallbackRegistry.log("result=$result")
                    if (result == true) {
                        // Sets the tag only while it is still null, so the config call and
                        // page-view tracking below run at most once per list.
                        rootView.rvWeatherNews?.tag ?: run {
                            rootView.rvWeatherNews?.tag = true
                            WeatherServices.getWeatherConfig()
                            NewsAnalytics.trackStreamPv("weather_news")
                        }
                    }
                }
            }
        }
    }

    /**
     * Assigned from the inflated layout in init; it receives the scroll callback installed by
     * setOnScrollChange.
     */
    private val nestedScrollView: CustomNestedScrollView?

    lateinit var toolbar: ViewGroup
    /**
     * Each lateinit field is assigned in init right after lookup, so all are set once construction
     * returns.
     */
    lateinit var weatherRefreshLayout: SwipeRefreshLayout
    lateinit var tvLocation: TextView
    lateinit var ivUnitSettings: ImageView
    var weatherBgIv: ImageView? = null
    lateinit var currentWeatherView: CurrentWeatherView
    lateinit var hourlyForecastView: HourlyForecastView
    lateinit var llRequestLocationPermission: LinearLayout
    lateinit var cardRainPrecipitation: RainPrecipitationCard
    lateinit var linePrecipitation: WeatherDividerLine
    lateinit var dailyForecastView: DailyForecastView
    lateinit var weatherDetailView: WeatherDetailView
    lateinit var sunRiseSetView: SunRiseSetView
    lateinit var aqiInfoView: AqiInfoView
    lateinit var lineAqi: WeatherDividerLine
    var ivBack: ImageView? = null
    var rvWeatherNews: RecyclerView? = null
    var notificationLauncher: ActivityResultLauncher? = null
    var onBack: (() -> Unit)? = null
    /**
     * The lazy initializer casts context to Activity, so the first use throws ClassCastException
     * if the view was built with any other context. It starts as the display size and is
     * overwritten by each visibility check.
     */
    private val screenRect by lazy {
        Rect().apply {
            @Suppress("DEPRECATION")
            (context as Activity).windowManager.getDefaultDisplay().getRectSize(this)
        }
    }

    /**
     * The getter always returns null and the setter discards its value.
     */
    var moonInfoView: MoonInfoView?
        get() = null
        set(value) {}

    /**
     * The getter always returns null and the setter discards its value.
     */
    var weatherRadarView: WeatherRadarView?
        get() = null
        set(value) {}

    init {
        ImmersionBar.getStatusBarHeight(context)

        val statusBarHeight =
            ScreenUtils.getSystemDimension(context, "status_bar_height")
        // Reads the theme's actionBarSize in pixels, defaulting to 0 if unset, and recycles the
        // TypedArray before returning.
        val actionBarHeight =
            context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                .let { val h = it.getDimension(0, 0f).toInt(); it.recycle(); h }
        // Combined bar height, used below to move the refresh indicator clear of both bars.
        val allHeight = statusBarHeight + actionBarHeight

        // 加载布局xml
        LayoutInflater.from(context).inflate(R.layout._zip_news_fragment_weather, this)

        // 查找必需的子视图，缺失时抛出异常
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById(id, this) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val aqiInfo = requireChild<AqiInfoView>(R.id.aqi_info_view)
        val rainCard = requireChild<RainPrecipitationCard>(R.id.card_rain_precipitation)
        val currentWeather = requireChild<CurrentWeatherView>(R.id.current_weather_view)
        val dailyForecast = requireChild<DailyForecastView>(R.id.daily_forecast_view)
        val hourlyForecast = requireChild<HourlyForecastView>(R.id.hourly_forecast_view)
        val back = requireChild<AppCompatImageView>(R.id.iv_back)
        val unitSettings = requireChild<AppCompatImageView>(R.id.iv_unit_settings)
        val accessNotification =
            AccessNotificationBinding.bind(requireChild<View>(R.id.layoutAccessNotification))
        val aqiLine = requireChild<WeatherDividerLine>(R.id.line_aqi)
        // These divider lookups only check that the views exist; their results are not kept.
        requireChild<WeatherDividerLine>(R.id.line_daily)
        requireChild<WeatherDividerLine>(R.id.line_detail)
        requireChild<WeatherDividerLine>(R.id.line_hourly)
        requireChild<WeatherDividerLine>(R.id.line_permission)
        val precipitationLine = requireChild<WeatherDividerLine>(R.id.line_precipitation)
        requireChild<WeatherDividerLine>(R.id.line_sun)
        requireChild<WeatherDividerLine>(R.id.line_weather)
        val requestPermission = requireChild<LinearLayout>(R.id.llRequestLocationPermission)
        val scrollView = requireChild<CustomNestedScrollView>(R.id.nested_scroll_view)
        val newsList = requireChild<RecyclerView>(R.id.rvWeatherNews)
        val sunRiseSet = requireChild<SunRiseSetView>(R.id.sun_rise_set_view)
        val appBar = requireChild<AppBarLayout>(R.id.toolbar)
        val location = requireChild<AppCompatTextView>(R.id.tv_location)
        val weatherBg = requireChild<AppCompatImageView>(R.id.weather_bg_iv)
        val weatherDetail = requireChild<WeatherDetailView>(R.id.weather_detail_view)
        val refreshLayout = requireChild<SwipeRefreshLayout>(R.id.weather_refresh_layout)

        // Bundles the found views; it is used only by the close button's ClickDispatcher below.
        val binding = HourlyForecastBinding(
            this, aqiInfo, rainCard, currentWeather, dailyForecast,
            hourlyForecast, back, unitSettings, accessNotification, aqiLine,
            precipitationLine, requestPermission, scrollView, newsList,
            sunRiseSet, appBar, location, weatherBg, weatherDetail, refreshLayout
        )
        toolbar = appBar
        weatherRefreshLayout = refreshLayout
        tvLocation = location
        ivUnitSettings = unitSettings
        weatherBgIv = weatherBg
        currentWeatherView = currentWeather
        hourlyForecastView = hourlyForecast
        llRequestLocationPermission = requestPermission
        linePrecipitation = precipitationLine
        cardRainPrecipitation = rainCard
        dailyForecastView = dailyForecast
        weatherDetailView = weatherDetail
        sunRiseSetView = sunRiseSet
        aqiInfoView = aqiInfo
        lineAqi = aqiLine
        ivBack = back
        nestedScrollView = scrollView
        rvWeatherNews = newsList
        // Open and back forward to this view through RootViewClickListener with distinct codes,
        // while close goes through ClickDispatcher with the binding.
        accessNotification.openButton.setOnClickListener(RootViewClickListener(this, 0))
        accessNotification.closeButton.setOnClickListener(ClickDispatcher(binding, 7))
        ivBack?.setOnClickListener(RootViewClickListener(this, 1))
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)

        // 手动设置下拉刷新指示器的位置，避开状态栏和标题栏
        weatherRefreshLayout.run {
            // Example: with allHeight 200 and a default start offset of -40, the indicator starts
            // at 160. With an end offset of 64, it stops at 224.
            val start = allHeight + this.getProgressViewStartOffset()
            val end = start + weatherRefreshLayout.getProgressViewEndOffset()
            setProgressViewOffset(true, start, end)
        }
    }

    /**
     * Bar heights are read once here and captured by the callback, which replaces any earlier
     * onScrollChange on the scroll view.
     */
    fun setOnScrollChange(fragment: Fragment) {
        val statusBarHeight = ScreenUtils.getSystemDimension(context, "status_bar_height")
        val actionBarHeight =
            context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                .let { val h = it.getDimension(0, 0f).toInt(); it.recycle(); h }
        nestedScrollView?.onScrollChange = { scrollY: Int, _: Int ->
            onScrollUpdate(this, statusBarHeight, actionBarHeight, fragment, scrollY)
        }
    }

    fun setWeatherBg(forecast: HourlyForecast?) {
        // Maps the weather type's ordinal to a drawable. For example, 7 gives the rain background,
        // and 9 or any unlisted value falls to the sunny one.
        val backgroundRes = when (WeatherTypeUtils.getWeatherType(forecast).ordinal) {
            1 -> R.drawable._background_sunny_night
            2 -> R.drawable._background_cloud
            3 -> R.drawable._background_cloud_night
            4 -> R.drawable._background_fog
            5 -> R.drawable._background_fog_night
            6 -> R.drawable._background_overcast
            7 -> R.drawable._background_rain
            8 -> R.drawable._background_thunder
            10 -> R.drawable._background_snow
            else -> R.drawable._background_sunny
        }
        // Loading failures become null instead of throwing, so the fallback branch below handles
        // them.
        val drawable = runCatching { ContextCompat.getDrawable(context, backgroundRes) }.getOrNull()
        val bgColor = ContextCompat.getColor(context, R.color._bg_fragment_page)
        // With a null forecast or an unloadable drawable, the image is cleared and the page
        // background colour is shown instead.
        if (forecast != null && drawable != null) {
            weatherBgIv?.setImageResource(backgroundRes)
        } else {
            weatherBgIv?.setImageDrawable(null)
            weatherBgIv?.setBackgroundColor(bgColor)
        }
    }

    /** The bar under the status bar; its tag, when set, names the status bar colour. */
    val statusBarView: View
        get() = toolbar
}
