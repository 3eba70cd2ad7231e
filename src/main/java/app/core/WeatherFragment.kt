/*
 * Runs the weather screen. It takes a WeatherRootView, subscribes to the view model's
 * weather-state, location and refreshing flows, and renders each successful forecast into the
 * current conditions, hourly and daily lists, precipitation card, detail values, AQI card and
 * sunrise progress arc. The root property is only assigned in onViewCreated, so nothing may render
 * before the view exists. A forecast placed on the fragment beforehand is drawn at once and also
 * handed to loadWeather. Results coming back from detail screens arrive in the launchers callback,
 * which forwards them to the presenter created in onViewCreated.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gyf.immersionbar.ktx.immersionBar
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.ui.WeatherRootView
import info.garlalix.weather.ui.ui.current.CurrentWeatherView
import info.garlalix.weather.ui.ui.sun.SunRiseView
import info.garlalix.weather.ui.widget.SimpleInfoView
import kotlinx.coroutines.launch

class WeatherFragment: Fragment(R.layout._fragment_weather), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned from the inflated view in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root: WeatherRootView
    /**
     * Copied into root.onBack once in onViewCreated, so it must be set before the view is created;
     * later reassignment is not seen by the root.
     */
    var onBackListener: (() -> Unit)? = null
    var permissionLauncher: ((ResultLauncher) -> Unit)? = null
    var language: String = "en"
    /**
     * Latest rendered forecast, updated by handleWeatherState; if it is non-null when the view is
     * created it is drawn immediately and passed to loadWeather.
     */
    var forecast: WeatherForecast? = null

    var weatherSuccess: WeatherSuccess? = null
    val timeFormatter = WeatherUnitManagerImpl.lazyInstance.value

    /**
     * Dispatches activity results by the (requestCode, resultCode) pair; any other combination is
     * ignored. The presenter is null until onViewCreated, so results arriving earlier are dropped
     * by the safe calls.
     */
    val launchers = PairHolder(this) {
        when (Pair(it.requestCode, it.resultCode)) {
            Pair(WeatherDestinations.REQ_ALERT_DETAIL, WeatherDestinations.RESULT_SHOW_WARNING_LIST) -> presenter?.showAlertList()
            // A daily-detail result without an intent does nothing; an intent lacking
            // "selected_index" falls back to index 0.
            Pair(WeatherDestinations.REQ_DAILY_FORECAST_DETAIL, Activity.RESULT_OK) -> it.data?.also { intent ->
                val index = intent.getIntExtra("selected_index", 0)
                presenter?.showDailyForecastDetail(index)
            }
            Pair(WeatherDestinations.REQ_HOURLY_FORECAST, Activity.RESULT_OK) -> {
                root.hourlyForecastView.scrollToCurrentForecast()
            }
        }
    }

    val viewModel: WeatherViewModel by viewModels { WeatherViewModel.Factory }

    /**
     * A null location is ignored, so the previous city label stays; that label is what
     * renderForecast compares to detect a location change.
     */
    fun showLocation(location: GeoLocation?) {
        location ?: return
        root.tvLocation.text = location.cityName
        root.weatherRadarView
    }

    /**
     * Only success states reach the screen; loading or error states leave the current content
     * untouched.
     */
    fun handleWeatherState(resp: WeatherState) {
        when(resp) {
            is WeatherSuccess -> {
                forecast = resp.forecast
                renderForecast(resp.locationData, resp.forecast)
            }
            else -> {}
        }
    }

    /**
     * Created in onViewCreated; click handlers and result callbacks use safe calls because it is
     * null before that.
     */
    var presenter: WeatherDialogHelper? = null

    fun renderForecast(locationData: GeoLocation?, data: WeatherForecast) {
        // Without a matching current hourly entry nothing is drawn and the refresh layout keeps
        // its previous visibility.
        val current = WeatherUtils.findCurrentHourlyForecast(data) ?: return
        root.setWeatherBg(current)
        root.weatherRefreshLayout.visibility = View.VISIBLE
        renderCurrentWeather(root.currentWeatherView, data, launchers)
        // True for the initial render (null location) or when the label differs from the new city,
        // e.g. label "Paris", data "Lyon" rebuilds both lists instead of reusing them.
        val hasLocationChange = locationData == null || root.tvLocation.text != locationData.cityName

        // 小时预报：位置未变时只刷新数据，否则重建列表
        val hourlyForecastView = root.hourlyForecastView
        val hourlyLauncher = launchers.hourly
        val rvHourly = hourlyForecastView.binding.rvForecast
        if (rvHourly.layoutManager != null && rvHourly.adapter != null && !hasLocationChange) {
            val adapter = rvHourly.adapter
            if (adapter is HourlyForecastAdapter) {
                val hourlyList = data.hourlyForecast
                // If the adapter has no item list, the data is not replaced, though
                // notifyDataSetChanged is still called.
                adapter.items?.let { items ->
                    items.clear()
                    items.addAll(hourlyList)
                }
                adapter.notifyDataSetChanged()
            }
        } else {
            rvHourly.layoutManager = LinearLayoutManager(rvHourly.context, RecyclerView.HORIZONTAL, false)
            // The adapter gets its own mutable copy, so later clear/addAll calls do not alter the
            // forecast object.
            rvHourly.adapter = HourlyForecastAdapter(rvHourly.context, data.hourlyForecast.toMutableList(), hourlyForecastView)
            // Scrolls to every entry that counts as the current hour; if several match, the last
            // one decides the position.
            data.hourlyForecast.forEachIndexed { index, item ->
                if (WeatherUtils.isCurrentHour(item)) {
                    rvHourly.scrollToPosition(index)
                }
            }
        }
        val hourlyDivider = LineItemDecoration(rvHourly.context, 0)
        hourlyDivider.setColor(ContextCompat.getColor(rvHourly.context, info.garlalix.utils.R.color.gray_EEEEEE))
        hourlyDivider.dividerHeight = CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_1).toInt()
        hourlyDivider.showLastDivider = false
        // Removes existing LineItemDecoration instances back to front so indices stay valid and
        // repeated renders do not stack dividers.
        for (i in rvHourly.itemDecorationCount - 1 downTo 0) {
            if (rvHourly.getItemDecorationAt(i) is LineItemDecoration) rvHourly.removeItemDecorationAt(i)
        }
        rvHourly.addItemDecoration(hourlyDivider)
        // Replaced on each render so the detail screen always receives the newest forecast.
        hourlyForecastView.setOnClickListener { hourlyForecastView.showDetail(data, hourlyLauncher) }

        // 降雨降水卡片
        if (root.cardRainPrecipitation.bindPrecipitation(data.hourlyForecast, true, hourlyLauncher)) {
            root.cardRainPrecipitation.visibility = View.VISIBLE
            root.linePrecipitation.visibility = View.VISIBLE
        } else {
            root.cardRainPrecipitation.visibility = View.GONE
            root.linePrecipitation.visibility = View.GONE
        }

        // 每日预报：位置未变时只刷新数据，否则重建列表
        val dailyForecastView = root.dailyForecastView
        val dailyLauncher = launchers.daily
        val rvDaily = dailyForecastView.binding.rvForecast
        // Copy used either as the new adapter's backing list or as the source for refilling the
        // existing one.
        val dailyList = data.dailyForecast.toMutableList()
        if (rvDaily.layoutManager != null && rvDaily.adapter != null && !hasLocationChange) {
            (rvDaily.adapter as? DailyForecastAdapter)?.let { adapter ->
                val items = adapter.items
                items.clear()
                if (dailyList.isNotEmpty()) {
                    items.addAll(dailyList)
                }
                adapter.notifyDataSetChanged()
            }
        } else {
            rvDaily.layoutManager = LinearLayoutManager(rvDaily.context, RecyclerView.HORIZONTAL, false)
            rvDaily.adapter = DailyForecastAdapter(rvDaily.context, dailyList, dailyForecastView)
        }
        dailyForecastView.setOnClickListener { dailyForecastView.showDetail(data, dailyLauncher) }

        val weatherDetailView = root.weatherDetailView
        val currentForecast = data.currentForecast
        weatherDetailView.setContentVisible(true, true)
        val detailBinding = weatherDetailView.binding
        SimpleInfoView.setValue(detailBinding.sivRealFeel, WeatherUtils.formatTemperatureInt(currentForecast.realFeel))
        SimpleInfoView.setValue(detailBinding.sivWind,
            WeatherUtils.formatWind(currentForecast.windDirection, currentForecast.windSpeed))
        SimpleInfoView.setValue(detailBinding.sivHumidity, WeatherUtils.formatHumidity(currentForecast.humidity))
        SimpleInfoView.setValue(detailBinding.sivVisibility, WeatherUtils.formatVisibility(currentForecast.visibilityText))
        SimpleInfoView.setValue(detailBinding.sivPressure, WeatherUtils.formatPressure(currentForecast.pressure))
        // A missing UV index is shown as "0".
        SimpleInfoView.setValue(detailBinding.sivUvIndex, (currentForecast.uvIndex ?: 0).toString())
        SimpleInfoView.setValue(detailBinding.sivDewPoint, WeatherUtils.formatDewPoint(currentForecast.dewPoint))
        SimpleInfoView.setValue(detailBinding.sivPrecipitation,
            WeatherUtils.formatPrecipitation(currentForecast.precipitationOverSix))
        SimpleInfoView.setValue(detailBinding.sivCloudCover, WeatherUtils.formatCloudCover(currentForecast.cloudCover))

        val aqi = data.aqi
        // The AQI card and its separator are hidden together when the forecast carries no AQI.
        if (aqi == null) {
            root.aqiInfoView.visibility = View.GONE
            root.lineAqi.visibility = View.GONE
        } else {
            root.aqiInfoView.visibility = View.VISIBLE
            root.lineAqi.visibility = View.VISIBLE
            root.aqiInfoView.setContent(aqi)
        }

        val sunRiseSetView = root.sunRiseSetView
        // Treats the first daily entry as today; the daily list must be non-empty here, since
        // indexing an empty list throws.
        val firstDailyForecast = data.dailyForecast[0]
        val sunCurrentForecast = data.currentForecast
        val sunBinding = sunRiseSetView.binding
        val unitManager = WeatherUnitManagerImpl.lazyInstance
        sunBinding.tvSunRise.text = unitManager.value.formatTime(WeatherTimeUtils.parseTime(firstDailyForecast.sunRise))
        sunBinding.tvSunSet.text = unitManager.value.formatTime(WeatherTimeUtils.parseTime(firstDailyForecast.sunSet))
        val sunRiseView = sunBinding.sunRiseView as SunRiseView
        sunRiseView.sunRiseMillis = WeatherTimeUtils.parseTime(firstDailyForecast.sunRise)
        sunRiseView.sunSetMillis = WeatherTimeUtils.parseTime(firstDailyForecast.sunSet)
        // 按当地当前时间计算日出到日落之间的进度，限制在 0~1
        val localNow = System.currentTimeMillis() + sunCurrentForecast.timeZoneOffsetMills
        val dateFormat = WeatherTimeUtils.dateFormat
        WeatherFormatUtils.prepareDateFormat(dateFormat)
        val nowMillis = WeatherTimeUtils.parseTime(dateFormat.format(localNow))
        val sunRiseMillis = sunRiseView.sunRiseMillis
        // Fraction of daylight elapsed, e.g. sunrise 06:00, sunset 18:00, now 15:00 gives 9/12 =
        // 0.75; at 20:00 it gives 14/12 ≈ 1.17, which the checks below clamp to 1.
        val progress = (nowMillis - sunRiseMillis).toFloat() / (sunRiseView.sunSetMillis - sunRiseMillis)
        sunRiseView.progress = progress
        if (progress > 1.0f) {
            sunRiseView.progress = 1.0f
        } else if (progress < 0.0f) {
            sunRiseView.progress = 0.0f
        }
        // Forces the arc to redraw with the clamped progress.
        sunRiseView.invalidate()
        root.moonInfoView
    }

    /**
     * Makes applyThemeColor one-shot for the fragment's lifetime; later calls with another colour
     * are ignored, and the flag is not reset when the view is recreated.
     */
    var isColorApplied = false

    fun applyThemeColor(colorRes: Int) {
        if (isColorApplied) return
        isColorApplied = true
        val themeColor = ContextCompat.getColor(requireContext(), colorRes)
        root.ivBack?.setColorFilter(themeColor)
        root.ivUnitSettings.setColorFilter(themeColor)
        root.tvLocation.setTextColor(themeColor)
        // Compound drawable index 0 is the start slot and 2 the end slot; top and bottom are
        // cleared when they are set back.
        val startDrawable = root.tvLocation.compoundDrawables[0]?.apply {
            scaleDrawable(this)
            setTint(themeColor)
        }
        val endDrawable = root.tvLocation.compoundDrawables[2]?.apply {
            scaleDrawable(this)
            setTint(themeColor)
        }
        // setCompoundDrawables uses the bounds set by scaleDrawable rather than intrinsic sizes,
        // which is what makes the enlargement visible.
        root.tvLocation.setCompoundDrawables(startDrawable, null, endDrawable, null)
    }

    fun scaleDrawable(drawable: Drawable) {
        // Enlarges bounds to 120% with truncation, e.g. 24×24 px becomes 28×28 px (28.8
        // truncated).
        drawable.setBounds(0, 0, (drawable.intrinsicWidth * 1.2f).toInt(), (drawable.intrinsicHeight * 1.2f).toInt())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's root must be a WeatherRootView, or this cast throws ClassCastException.
        root = view as WeatherRootView

        // 工具栏高度适配状态栏
        val toolbar = root.toolbar
        // Both branches keep toolbar content below the status bar. On API 35 and up the status bar
        // height is added to the action bar height with no top margin; below that the height is
        // the action bar size and the status bar height becomes a top margin. Each TypedArray is
        // recycled right after reading.
        if (Build.VERSION.SDK_INT >= 35) {
            toolbar.layoutParams.height = StatusBarConfig.getInternalDimensionSize(requireContext(), "status_bar_height") +
                requireContext().theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                    .let { a -> a.getDimension(0, 0.0f).also { a.recycle() } }.toInt()
            val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            toolbar.layoutParams = params
        } else {
            toolbar.layoutParams.height = requireContext().theme
                .obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                .let { a -> a.getDimension(0, 0.0f).also { a.recycle() } }.toInt()
            val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            // Falls back to a zero margin when the fragment is not attached to an activity.
            params.topMargin = activity?.let { StatusBarConfig(it).statusBarHeight } ?: 0
            toolbar.layoutParams = params
        }

        val weatherRefreshLayout = root.weatherRefreshLayout
        weatherRefreshLayout.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(weatherRefreshLayout.context, R.color._bg_swipe_refresh))
        weatherRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(weatherRefreshLayout.context, R.color._loading_indicator_color))

        root.onBack = onBackListener
        root.notificationLauncher = notificationLauncher
        root.tvLocation.setOnClickListener { presenter?.selectLocation() }
        root.ivUnitSettings.setOnClickListener { presenter?.showUnitSettings() }
        root.weatherRefreshLayout.setOnRefreshListener(this)
        // The fragment itself is passed as the scroll-change target.
        root.setOnScrollChange(this)

        // The news list is optional in the layout, so it is only configured when present; its
        // divider is 1 px high.
        root.rvWeatherNews?.let { rvWeatherNews ->
            rvWeatherNews.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            val newsContext = rvWeatherNews.context
            val newsDivider: LineItemDecoration = VerticalLineItemDecoration(newsContext, 1, 2)
            newsDivider.setColor(ContextCompat.getColor(newsContext, R.color.black_10))
            newsDivider.dividerHeight = 1
            rvWeatherNews.addItemDecoration(newsDivider)
        }

        // Draws the cached forecast before subscribing so the screen is not blank; the null
        // location forces both lists to be rebuilt.
        forecast?.let { renderForecast(null, it) }

        presenter = WeatherDialogHelper(activity, viewModel)
        // Collectors run in the view lifecycle scope and are cancelled when the view is destroyed,
        // so they never touch a stale root.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.weatherState.collect { handleWeatherState(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.location.collect { showLocation(it) }
        }
        // Passes the cached forecast, which may be null, to the view model as its starting point.
        viewModel.loadWeather(forecast)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isRefreshing.collect { root.weatherRefreshLayout.isRefreshing = it }
        }
    }

    override fun onResume() {
        super.onResume()
        // Base bar styling is applied first; the second block then overrides the status bar colour
        // with the colour string stored in the status bar view's tag, if one is set.
        immersionBar {
            transparentStatusBar()
            navigationBarColor(R.color._bg_navigation)
            navigationBarDarkIcon(true)
        }

        // 状态栏颜色取自 statusBarView 的 tag
        immersionBar {
            root.statusBarView.tag?.let { statusBarColor(it.toString()) }
        }

        // 根据条件更新 visibility
        // 显示通知权限请求卡片
        root.llRequestLocationPermission.visibility =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Android 12 以下不需要通知权限
                if (NetworkStateChecker.isEnabled(NetworkInfoHolder(root.context).isAllowed)) View.GONE else View.VISIBLE
            } else {
                // Android 13+ 检查通知权限
                if (ContextCompat.checkSelfPermission(root.context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED || !NetworkStateChecker.isEnabled(NetworkInfoHolder(root.context).isAllowed)) View.VISIBLE else View.GONE
            }
        // Logged on every resume while the permission card is visible, not just once.
        if (root.llRequestLocationPermission.isVisible) {
            EventReporter.getInstance().logEvent("noti_access_card", "from" to "weather")
        }
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * fragment is created, as the Activity Result API requires; the result itself is ignored.
     */
    val notificationLauncher = registerForActivityResult(com.facebook.internal.o(3)) { }

    override fun onRefresh() {
        // The spinner's state then follows the isRefreshing flow collected in onViewCreated.
        viewModel.refreshWeather()
    }
}

/**
 * Read from the shared unit manager on each call, so a unit change shows on the next render.
 */
private fun getUnit() = WeatherUnitManagerImpl.lazyInstance.value.getTempUnit()

/**
 * Draws the current conditions: temperature and feels-like come from the current hourly entry,
 * while high, low and rain probability come from the first daily entry. It does nothing when no
 * current hourly entry exists.
 */
private fun renderCurrentWeather(view: CurrentWeatherView, forecasts: WeatherForecast, launchers: PairHolder) {
    val warningLauncher = launchers.warning
    view.apply {
        WeatherUtils.findCurrentHourlyForecast(forecasts)?.let { forecast ->
            val currentDaily = forecasts.dailyForecast[0]
            val context = view.context
            tvTemperature.text = WeatherUtils.formatTemperatureText(forecast.temperature)
            tvTemperatureUnit.text = getUnit()
            // Literal "%s" replacement instead of formatting, e.g. "Feels like %s" with "21°"
            // becomes "Feels like 21°"; every occurrence is replaced.
            tvFeelsLike.text = context.getString(R.string._feels_like_with_val)
                .replace("%s", WeatherUtils.formatTemperatureInt(forecast.realFeel))

            tvTemperatureHigh.text = WeatherUtils.formatTemperatureInt(currentDaily.highTemperature)
            tvTemperatureLow.text = WeatherUtils.formatTemperatureInt(currentDaily.lowTemperature)

            tvWeather.text = WeatherUtils.getWeatherConditionText(forecast.forecastNumber)
            tvRainProbability.text = context.getString(R.string._rain_probability)
                .replace("%s", "${currentDaily.probabilityOfPrecipitation}%")

            // 处理气象预警显示
            val warningConfig = forecasts.warningForecast
            // A severe warning shows the alert widget and sets the temperature's margins to 16dp
            // start and 14dp top.
            if (WeatherUtils.isSevereWarning(warningConfig)) {
                alertWidget.visibility = View.VISIBLE
                val layoutParams = tvTemperature.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_16).toInt(), CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_14).toInt(), 0, 0)
                val alertBinding = alertWidget.binding

                // The normalized grade selects the icon; any grade other than Y, O or R falls back
                // to the yellow icon.
                alertBinding.ivIcon.setImageResource(
                    when (WeatherFormatUtils.normalizeGrade(warningConfig.grade)) {
                        "Y" -> R.drawable._wic_warning_yellow
                        "O" -> R.drawable._wic_warning_orange
                        "R" -> R.drawable._wic_warning_red
                        else -> R.drawable._wic_warning_yellow
                    }
                )
                alertBinding.tvType.text = WeatherUtils.getWeatherWarningText(warningConfig.event)
                // Clicking opens the warning detail through the warning launcher taken from the
                // launchers holder.
                alertBinding.root.setOnClickListener {
                    alertWidget.showDetail(warningConfig, warningLauncher)
                }
            } else {
                alertWidget.visibility = View.GONE
            }
        }
    }
}
