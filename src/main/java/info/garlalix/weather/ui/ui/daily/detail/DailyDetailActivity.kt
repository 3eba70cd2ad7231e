/*
 * Shows a full-screen list of daily forecasts passed in the launching intent. onCreate inflates
 * the layout and styles the toolbar for a white background. It shows a close button only when the
 * referrer read from reportTypeLazy is the notification report. It then fills a ForecastAdapter
 * with one group item followed by one item per day. Each creation logs a page-view event marked as
 * coming from the day view.
 */
package info.garlalix.weather.ui.ui.daily.detail

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import app.core.SwitchCallback
import app.core.Analytics
import app.core.AppUtils
import app.core.ClickHandler
import app.core.ColorDividerDecoration
import app.core.DailyGroupItem
import app.core.DailyItem
import app.core.DetailActivityBinding
import app.core.DividerDecoration
import app.core.ForecastAdapter
import app.core.InsetsUtils
import app.core.ItemClickListener
import app.core.LazyFactory
import app.core.ParcelUtils
import app.core.ReferrerDaily
import app.core.ResourceUtils
import info.garlalix.utils.R.dimen
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.base.WeatherBaseActivity

class DailyDetailActivity : WeatherBaseActivity() {

    /**
     * Nullable because it is created in onCreate; it stays null until then.
     */
    var adapter: ForecastAdapter? = null

    // 懒加载 reportType
    val reportTypeLazy =
        LazyFactory.lazySynchronized(SwitchCallback(this, 8))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so the layout's own root can be cast and passed to
        // setContentView.
        val view = layoutInflater.inflate(R.layout._activity_daily_detail, null, false)
        val appBarLayout = AppUtils.findChildViewById(R.id.app_bar_layout, view) as AppBarLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.app_bar_layout)}")
        val closeIv = AppUtils.findChildViewById(R.id.close_iv, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.close_iv)}")
        // The layout root must be a LinearLayoutCompat, or this cast throws.
        val root = view as LinearLayoutCompat
        val rvDetail = AppUtils.findChildViewById(R.id.fragment_daily_rv_detail, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.fragment_daily_rv_detail)}")
        val tbDailyDetail = AppUtils.findChildViewById(R.id.tb_daily_detail, view) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tb_daily_detail)}")
        val binding = DetailActivityBinding(root, appBarLayout, closeIv, rvDetail, tbDailyDetail, 0)
        setContentView(root)
        InsetsUtils.setupEdgeToEdge(this, R.id.container, 14)
        // White is applied to both the root and the app bar so they read as one surface.
        val backgroundColor = ContextCompat.getColor(this, R.color.white)
        tbDailyDetail.title = getString(R.string._daily_forecast)
        root.setBackgroundColor(backgroundColor)
        appBarLayout.setBackgroundColor(backgroundColor)
        val titleColor =
            ContextCompat.getColor(root.context, R.color._radar_title_color)
        tbDailyDetail.setTitleTextColor(titleColor)
        // The back icon is tinted to the title colour. If the drawable can't be loaded, the
        // navigation icon is set to null and the toolbar shows none.
        val drawable = ContextCompat.getDrawable(
            root.context, R.drawable._ic_back_white
        )
        drawable?.setTint(titleColor)
        tbDailyDetail.navigationIcon = drawable
        // BlendModeColorFilter needs API 29, so older devices keep the overflow icon's default
        // colour. SRC_ATOP repaints the icon's opaque pixels in the background colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tbDailyDetail.overflowIcon?.colorFilter =
                BlendModeColorFilter(backgroundColor, BlendMode.SRC_ATOP)
        }
        setSupportActionBar(tbDailyDetail)
        // 只有通知栏打开才显示关闭按钮
        if (reportTypeLazy.value as ReferrerDaily == ReferrerDaily.NOTI_REPORT) {
            // Reached only for the notification referrer; for any other referrer the button keeps
            // its layout visibility and gets no listener. The value of reportTypeLazy must be a
            // ReferrerDaily, or the cast above throws.
            closeIv.visibility = View.VISIBLE
            closeIv.setOnClickListener(ClickHandler(this, 6))
        }

        rvDetail.apply {
            // LinearLayoutManager lays the rows out vertically by default.
            layoutManager = LinearLayoutManager(context)
            val dividerDecoration: DividerDecoration =
                ColorDividerDecoration(context, 1, 0)
            dividerDecoration.setDividerColor(ContextCompat.getColor(context, R.color._radar_weather_divider))
            // The thickness is dp_6 truncated to whole pixels.
            dividerDecoration.thickness =
                ResourceUtils.getDimension(dimen.dp_6).toInt()
            addItemDecoration(dividerDecoration)
        }
        // The adapter starts empty and is filled only if the intent carries forecast data.
        adapter = ForecastAdapter(ItemClickListener(rvDetail, 0))
        rvDetail.adapter = adapter

        // The bundle extra and the list inside it both use the key "extra_day_forecast"; if either
        // is missing, the list stays empty.
        intent.getBundleExtra("extra_day_forecast")?.let { bundle ->
            val forecastData =
                ParcelUtils.getParcelableArrayListCompat(
                    bundle, "extra_day_forecast", DailyForecast::class.java
                )
            forecastData?.let { forecasts ->
                val itemList = ArrayList<Any>()
                // The group item holding the whole list goes first, then one DailyItem per day.
                // Seven forecasts give eight rows, and an empty list still gives the single group
                // row.
                itemList.add(DailyGroupItem(forecasts))
                val formatData = forecasts.map { DailyItem(it) }
                itemList.addAll(formatData)
                adapter?.let { forecastAdapter ->
                    val items = forecastAdapter.items
                    // Clearing first replaces any earlier items rather than adding to them.
                    items.clear()
                    if (itemList.isNotEmpty()) {
                        items.addAll(itemList)
                    }
                    // Reports a full data change, so every row is rebound.
                    forecastAdapter.notifyDataSetChanged()
                }
            }
        }

        // Runs on every onCreate, including recreation after a configuration change, with the
        // event tagged from=day.
        AppUtils.logEvent(Analytics.get(), "weather_detail_pv", arrayOf(Pair("from", "day")))
    }

     companion object {
         const val DEFAULT_VALUE = 0
     }
}
