/*
 * Feeds a RecyclerView with either daily or hourly forecast rows, and the constructor used picks
 * which of the two. The caller fills items. getItemViewType maps each entry's class to a row kind,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder back and
 * passes it to a bind method. Graph and rain rows are filled only on their view's first bind.
 * Detail rows share one expand map keyed by position and one expandedHeight, which is measured on
 * a first bind and then reused for every expanded row.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.core.AppUtils3.Companion.getScreenWidth
import app.core.ForecastUtils.Companion.formatDateLabel
import app.core.ForecastUtils.Companion.formatHourlyTime
import app.core.ForecastUtils.Companion.formatPercent
import app.core.ForecastUtils.Companion.formatPercentLabel
import app.core.ForecastUtils.Companion.formatPrecipitation
import app.core.ForecastUtils.Companion.formatPressure
import app.core.ForecastUtils.Companion.formatTemperatureInt
import app.core.ForecastUtils.Companion.formatWind
import app.core.ForecastUtils.Companion.isNightTime
import app.core.ForecastUtils.Companion.isNowForecast
import app.core.ForecastUtils.Companion.isOlderThanHour
import app.core.WeatherIcons.iconFor as getIconResource

import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.databinding.ItemDailyDetailBinding
import info.garlalix.weather.ui.databinding.ItemDailySimpleBinding
import info.garlalix.weather.ui.databinding.ItemHourlyDetailBinding
import info.garlalix.weather.ui.databinding.ItemHourlyRainCardBinding
import info.garlalix.weather.ui.databinding.ItemHourlySimpleGraphBinding
import info.garlalix.weather.ui.ui.detail.WeatherDetailView
import info.garlalix.weather.ui.ui.rain.RainPrecipitationCard
import info.garlalix.weather.ui.widget.DailyDetailView

/**
 * 天气预报适配器
 * 支持Daily和Hourly两种类型的预报展示
 */
class ForecastAdapter private constructor(
    private val viewType: Int,
    private val onItemClick: ItemClickCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Host values select daily or hourly mode. Row type values overlap between hosts (the graph
     * row is 0 in both), so a row type only has meaning together with the host.
     */
    companion object {
        const val HOST_DAILY = 0
        const val HOST_HOURLY = 1

        const val VIEW_TYPE_DAILY_GRAPH = 0
        const val VIEW_TYPE_DAILY_ITEM = 1
        const val VIEW_TYPE_HOURLY_GRAPH = 0
        const val VIEW_TYPE_HOURLY_RAIN = 1
        const val VIEW_TYPE_HOURLY_ITEM = 2
    }

    /**
     * Mixed row models; getItemViewType accepts only the classes it checks for the current host
     * and throws on any other entry.
     */
    val items = ArrayList<Any>()
    /**
     * Height used for an expanded detail panel; 0 means it has not been measured yet, which
     * changes how the next bind sizes the panel.
     */
    var expandedHeight = 0
    /**
     * Expand state per adapter position; an entry is created with a default on first bind and
     * flipped by row clicks.
     */
    val isExpandedStateBinding = LinkedHashMap<Int, Boolean>()

    /**
     * Builds a daily adapter.
     */
    constructor(onItemClick: ItemClickCallback) : this(HOST_DAILY, onItemClick)

    // 仅用于选择Hourly类型，参数值不使用
    constructor(onItemClick: ItemClickCallback, hourly: Byte) : this(HOST_HOURLY, onItemClick)

    /**
     * For a daily host, a DailyGroupItem gives the graph row and a DailyItem a detail row; for an
     * hourly host, a ListWrapper entry gives the rain card and an HourlyItem a detail row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (viewType == HOST_DAILY) {
            if (items[position] is DailyGroupItem) {
                VIEW_TYPE_DAILY_GRAPH
            } else if (items[position] is DailyItem) {
                VIEW_TYPE_DAILY_ITEM
            } else {
                throw IllegalStateFailure(0)
            }
        } else {
            when (items[position]) {
                is HourlyGroupItem -> VIEW_TYPE_HOURLY_GRAPH
                is ListWrapper -> VIEW_TYPE_HOURLY_RAIN
                is HourlyItem -> VIEW_TYPE_HOURLY_ITEM
                else -> throw IllegalStateFailure(0)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The parameter viewType is the row type from getItemViewType, while this.viewType is the
     * host. Both detail layouts get their rain and expand icons tinted with the high-emphasis
     * color once here rather than on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (this.viewType == HOST_DAILY) {
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == VIEW_TYPE_DAILY_GRAPH) {
                return DailyForecastViewHolder(
                    ItemDailySimpleBinding.inflate(inflater, parent, false)
                )
            } else {
                val binding = ItemDailyDetailBinding.inflate(inflater, parent, false)
                val color = ContextCompat.getColor(binding.root.context, UtilsR.color.color_high_emphasis)
                binding.ivRain.drawable?.setTint(color)
                binding.ivShowMore.drawable?.setTint(color)
                return ItemViewHolder(
                    this,
                    binding
                )
            }
        } else {
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == VIEW_TYPE_HOURLY_GRAPH) {
                return HourlyGraphViewHolder(
                    ItemHourlySimpleGraphBinding.inflate(inflater, parent, false)
                )
            } else if (viewType == VIEW_TYPE_HOURLY_RAIN) {
                return RainPrecipitationViewHolder(
                    ItemHourlyRainCardBinding.inflate(inflater, parent, false)
                )
            } else {
                val binding = ItemHourlyDetailBinding.inflate(inflater, parent, false)
                val color = ContextCompat.getColor(binding.root.context, UtilsR.color.color_high_emphasis)
                binding.ivRain.drawable?.setTint(color)
                binding.ivShowMore.drawable?.setTint(color)
                return HourlyDetailHolder(
                    this,
                    binding
                )
            }
        }
    }

    /**
     * The casts hold only while the items and the holders created for their row types agree.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            HOST_DAILY -> {
                val item = items[position]
                if (item is DailyGroupItem) {
                    bindGroupViewHolder(holder as DailyForecastViewHolder, item)
                } else if (item is DailyItem) {
                    bindItemViewHolder(holder as ItemViewHolder, item.forecast, position)
                } else {
                    throw IllegalStateFailure(0)
                }
            }

            else -> {
                when (val hourlyItem = items[position]) {
                    is HourlyGroupItem -> {
                        bindHourlyGraphViewHolder(holder as HourlyGraphViewHolder, hourlyItem)
                    }

                    is HourlyItem -> {
                        bindItemViewHolder(holder as HourlyDetailHolder, hourlyItem.forecast, position)
                    }

                    is ListWrapper -> {
                        bindRainViewHolder(
                            holder as RainPrecipitationViewHolder,
                            hourlyItem
                        )
                    }

                    else -> throw IllegalStateFailure(0)
                }
            }
        }
    }

    private fun bindGroupViewHolder(
        holder: DailyForecastViewHolder,
        group: DailyGroupItem
    ) {
        with(holder.binding) {
            // The tag marks the view as already filled, so later binds to the same view return at
            // once and the inner list keeps the forecasts from its first bind.
            if (root.tag != null) return
            root.tag = true

            holder.adapter?.let { hourlyAdapter ->
                hourlyAdapter.forecasts.run {
                    clear()
                    if (group.forecasts.isNotEmpty()) {
                        addAll(group.forecasts)
                    }
                    hourlyAdapter.notifyDataSetChanged()
                }
            }

            // Scrolls the inner list to the first entry flagged todayForecast; with none, the
            // scroll position is left as it is.
            val activeIndex = group.forecasts.indexOfFirst { forecast ->
                forecast.todayForecast
            }
            val scrollPosition = if (activeIndex >= 0) activeIndex else null
            scrollPosition?.let { position ->
                rvDailyForecast.scrollToPosition(position)
            }
        }
    }

    private fun bindItemViewHolder(
        holder: ItemViewHolder,
        forecast: DailyForecast,
        position: Int
    ) {
        holder.binding.run {
            val multiTypeAdapter = holder.adapter
            // The header text shows only on a detail row whose previous row is not a detail row.
            // For example, items [group, day, day] show it at position 1 and hide it at 2, and
            // position 0 never shows it.
            dailyTvDetail.visibility = if (position > 0 &&
                multiTypeAdapter.getItemViewType(position - 1) != VIEW_TYPE_DAILY_ITEM
            ) View.VISIBLE else View.GONE

            // 超过一天的旧数据半透明显示
            val observationTimeMills = forecast.observationTimeMills
            val timeZoneOffsetMills = forecast.timeZoneOffsetMills
            // The time zone offset is added on both sides, so the test is current time minus
            // observation time. A gap over 86400000 ms (24 hours) dims the row to half opacity.
            root.alpha = if (System.currentTimeMillis() + forecast.timeZoneOffsetMills -
                (observationTimeMills + timeZoneOffsetMills) > 86400000L
            ) 0.5f else 1.0f
            tvDate.text = forecast.formatDateLabel()
            tvTemp.text = "${formatTemperatureInt(forecast.highTemperature)}/${formatTemperatureInt(forecast.lowTemperature)}"
            ivWeather.setImageResource(getIconResource(forecast.forecastNumber, true))
            tvPrec.text = "${forecast.probabilityOfPrecipitation}%"
            tvWind.text = formatWind(forecast.windDirection, forecast.windSpeed)

            // The first bind stores the default, so today's row starts expanded and the others
            // start collapsed.
            val expanded = multiTypeAdapter.isExpandedStateBinding.getOrPut(
                position
            ) { forecast.todayForecast }

            // Before any height is known, today's panel is shown at its layout height so it can be
            // measured. Otherwise its height is forced to the stored value, or to 0 when
            // collapsed.
            if (multiTypeAdapter.expandedHeight == 0 && forecast.todayForecast) {
                clMoreContainer.visibility = View.VISIBLE
            } else {
                clMoreContainer.layoutParams = clMoreContainer.layoutParams.apply {
                    height = if (expanded) multiTypeAdapter.expandedHeight else 0
                }
                clMoreContainer.visibility = if (expanded) View.VISIBLE else View.GONE
            }

            ivShowMore.rotation = if (expanded) 180f else 0f

            // The listener captures this bind's expanded value and position. The map entry is
            // flipped before the callback runs, and a true return from the callback skips
            // notifyItemChanged.
            root.setOnClickListener {
                multiTypeAdapter.isExpandedStateBinding[position] = !expanded
                if (multiTypeAdapter.onItemClick.onItemTypeCallback(
                        position,
                        expanded
                    )
                ) return@setOnClickListener

                multiTypeAdapter.notifyItemChanged(position)
            }

            (clMoreContainer as DailyDetailView).setContent(forecast)

            // The height is read after layout through post, so the first bind keeps the unforced
            // height and later binds use the stored one.
            if (multiTypeAdapter.expandedHeight == 0) {
                // 第1次展开布局是获取不到高度的
                clMoreContainer.post {
                    multiTypeAdapter.expandedHeight = clMoreContainer.height
                }
            }
        }
    }

    private fun bindHourlyGraphViewHolder(
        holder: HourlyGraphViewHolder,
        graphItem: HourlyGroupItem
    ) {
        with(holder.binding) {
            if (root.tag != null) return

            root.tag = true
            val hourlyAdapter = holder.adapter
            hourlyAdapter?.let { adapter ->
                adapter.forecasts.run {
                    clear()
                    if (graphItem.forecasts.isNotEmpty()) {
                        addAll(graphItem.forecasts)
                    }
                    // Sorts the list just filled by temperature to take its lowest and highest
                    // entries; for example, 18, 12 and 25 give 12 and 25. Each passes through
                    // HourlyForecastAdapter2.temperatureColor before being stored, and an empty
                    // list sets both values to 0.
                    val sortedList = sortedWith { a, b -> a.temperature.compareTo(b.temperature) }
                    if (sortedList.isNotEmpty()) {
                        adapter.minTemp = HourlyForecastAdapter2.temperatureColor(sortedList.first().temperature)
                        adapter.maxTemp = HourlyForecastAdapter2.temperatureColor(sortedList.last().temperature)
                    } else {
                        adapter.minTemp = 0
                        adapter.maxTemp = 0
                    }
                    adapter.notifyDataSetChanged()
                }
            }

            // The scroll target is the first entry for which isNowForecast holds.
            val activeIndex = graphItem.forecasts.indexOfFirst { forecast ->
                forecast.isNowForecast()
            }
            val scrollPosition = if (activeIndex >= 0) activeIndex else null
            scrollPosition?.let { position ->
                hourlyRvSimple.scrollToPosition(position)
            }
        }
    }

    private fun bindRainViewHolder(
        holder: RainPrecipitationViewHolder,
        rainItem: ListWrapper
    ) {
        with(holder.binding) {
            // The card is bound once per view. The wrapped data is cast to List<HourlyForecast>,
            // so the ListWrapper must hold hourly forecasts.
            if (root.tag == null) {
                (root as RainPrecipitationCard).bindForecast(
                    rainItem.data as List<HourlyForecast>,
                    false,
                    null
                )
                root.tag = true
            }
        }
    }

    private fun bindItemViewHolder(
        holder: HourlyDetailHolder,
        forecast: HourlyForecast,
        position: Int
    ) {
        holder.binding.run {
            val adapter = holder.adapter

            // Uses the same header rule as daily rows: the header shows when the row above is the
            // graph or the rain card, and its text color is set only then.
            tvDetail.visibility = if (position > 0 &&
                adapter.getItemViewType(position - 1) != VIEW_TYPE_HOURLY_ITEM
            ) View.VISIBLE else View.GONE

            if (tvDetail.visibility == View.VISIBLE) {
                tvDetail.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        UtilsR.color.color_high_emphasis
                    )
                )
            }

            tvTime.text = forecast.formatHourlyTime(true)
            val defaultStartTime = "07:00"
            val defaultEndTime = "18:00"

            // Sunrise and sunset from AppConfig.todayForecast decide whether the night icon is
            // used; without them, 07:00 and 18:00 are used.
            val startTimeStr = AppConfig.todayForecast?.sunRise ?: defaultStartTime

            val endTimeStr = AppConfig.todayForecast?.sunSet ?: defaultEndTime

            val nightMode = forecast.isNightTime(startTimeStr, endTimeStr)

            ivWeather.setImageResource(
                getIconResource(
                    forecast.forecastNumber,
                    nightMode
                )
            )
            tvTemp.text = formatTemperatureInt(forecast.temperature)
            tvPrec.text = "${forecast.probabilityOfPrecipitation}%"
            tvWind.text = formatWind(forecast.windDirection, forecast.windSpeed)

            // Default expand state: only the current hour starts expanded.
            val expanded = adapter.isExpandedStateBinding.getOrPut(
                position
            ) { forecast.isNowForecast() }

            // Finds the current hour by comparing the formatted time with the _now string. While
            // no height is stored, that panel is shown unforced.
            if (adapter.expandedHeight == 0 && tvTime.text == root.context.resources.getString(
                    R.string._now
                )
            ) {
                weatherDetailView.visibility = View.VISIBLE
            } else {
                // Reassigns the same params object so the view picks up the new height.
                weatherDetailView.layoutParams.apply {
                    height = if (expanded) adapter.expandedHeight else 0
                    weatherDetailView.layoutParams = this
                }
                weatherDetailView.visibility = if (expanded) View.VISIBLE else View.GONE
            }

            ivShowMore.rotation = if (expanded) 180f else 0f

            root.setOnClickListener {
                adapter.isExpandedStateBinding[position] =
                    !expanded
                if (adapter.onItemClick.onItemTypeCallback(
                        position,
                        expanded
                    )
                ) return@setOnClickListener
                adapter.notifyItemChanged(position)
            }

            (weatherDetailView as WeatherDetailView).updateDetails(false, false)

            // Fills every detail tile from this forecast; a missing uvIndex shows 0.
            with((weatherDetailView as WeatherDetailView).binding) {
                realFeel.setTitleText(formatTemperatureInt(forecast.realFeel))
                wind.setTitleText(formatWind(forecast.windDirection, forecast.windSpeed))
                humidity.setTitleText(formatPercent(forecast.humidity))
                visibility.setTitleText(WeatherUtils.formatVisibility(forecast.visibility))
                pressure.setTitleText(formatPressure(forecast.pressure))
                uvIndex.setTitleText(forecast.uvIndex?.toString() ?: "0")
                dewPoint.setTitleText(WeatherUtils.formatDewPoint(forecast.dewPoint))
                precipitation.setTitleText(formatPrecipitation(forecast.precipitation))
                cloudCover.setTitleText(formatPercentLabel(forecast.cloudCover))
            }

            // Forecasts older than an hour are dimmed to half opacity on the summary, the divider
            // and the detail panel.
            llSimpleInfo.alpha = if (forecast.isOlderThanHour()) 0.5f else 1.0f
            vDivider.alpha = if (forecast.isOlderThanHour()) 0.5f else 1.0f
            weatherDetailView.alpha = if (forecast.isOlderThanHour()) 0.5f else 1.0f

            // Measures the panel synchronously at screen width with unbounded height, so the
            // stored value is its full content height and applies to every later expanded row.
            if (adapter.expandedHeight == 0) {
                // 第1次展开布局是获取不到高度的
                weatherDetailView.let { detailView ->
                    detailView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            getScreenWidth(root.context),
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    adapter.expandedHeight = detailView.measuredHeight
                }
            }
        }
    }
}
