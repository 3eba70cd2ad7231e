/*
 * Shows a full-screen hourly forecast list. onCreate inflates the layout, verifies and binds its
 * views, styles the toolbar, sets up the RecyclerView with a ForecastAdapter, and then fills it
 * from hourly forecasts passed in the intent. The ForecastSource read lazily from the intent
 * decides whether a close button appears and which source value goes with the page-view analytics
 * event. ormItems turns the forecast list into adapter rows and depends on forecastAdapter having
 * been assigned earlier in onCreate; otherwise the rows are dropped.
 */
package info.garlalix.weather.ui.ui.hourly.detail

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

import app.core.AdapterCallback
import app.core.Analytics
import app.core.AppUtils
import app.core.AppUtils3
import app.core.ColorDividerDecoration
import app.core.ForecastAdapter
import app.core.ForecastSource
import app.core.HourlyDetailBinding
import app.core.HourlyGroupItem
import app.core.HourlyItem
import app.core.ListWrapper
import app.core.RainUtils
import app.core.ResourceUtils
import app.core.SharedUtils

import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.base.WeatherBaseActivity

class HourlyDetailActivity : WeatherBaseActivity() {

    /**
     * Null until onCreate sets it, and ormItems does nothing while it is null.
     */
    var forecastAdapter: ForecastAdapter? = null
    /**
     * Read from the intent on first access. It is null when the extra is absent, which leaves the
     * close button as the layout defines it and skips analytics.
     */
    val alertState by lazy { intent.getParcelableCompat<ForecastSource>(KEY_INTENT_ALERT_STATE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent. The root is cast to LinearLayoutCompat below, so the layout's
        // top element must be that type or a ClassCastException follows.
        val view = layoutInflater.inflate(R.layout._activity_hourly_detail, null, false)
        val appBarLayout = SharedUtils.findChildViewById(R.id.app_bar_layout, view) as AppBarLayout?
            ?: throw missingView(view, R.id.app_bar_layout)
        val closeIv = SharedUtils.findChildViewById(R.id.close_iv, view) as AppCompatImageView?
            ?: throw missingView(view, R.id.close_iv)
        val root = view as LinearLayoutCompat
        val fragmentHourlyRvDetail = SharedUtils.findChildViewById(R.id.fragment_hourly_rv_detail, view) as RecyclerView?
            ?: throw missingView(view, R.id.fragment_hourly_rv_detail)
        val tbHourlyDetail = SharedUtils.findChildViewById(R.id.tb_hourly_detail, view) as Toolbar?
            ?: throw missingView(view, R.id.tb_hourly_detail)
        val binding = HourlyDetailBinding(root, appBarLayout, closeIv, fragmentHourlyRvDetail, tbHourlyDetail, 1)
        setContentView(binding.root)
        AppUtils3.setupEdgeToEdge(this, R.id.container, 14)

        // The same white is used for the page background, the app bar and the overflow icon tint.
        val white = ContextCompat.getColor(this, R.color.white)
        binding.tbHourlyDetail.run {
            title = getString(R.string._hourly_forecast)
            binding.root.setBackgroundColor(white)
            binding.appBarLayout.setBackgroundColor(white)

            val titleColor = ContextCompat.getColor(binding.root.context, R.color._radar_title_color)
            setTitleTextColor(titleColor)
            val navigationIcon = ContextCompat.getDrawable(binding.root.context, R.drawable._ic_back_white)?.apply {
                setTint(titleColor)
            }
            setNavigationIcon(navigationIcon)
            // BlendModeColorFilter exists only from API 29 (Q), so on older versions the overflow
            // icon keeps its default color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                overflowIcon?.colorFilter = BlendModeColorFilter(white, BlendMode.SRC_ATOP)
            }
        }
        setSupportActionBar(binding.tbHourlyDetail)

        // Only a NOTI_CHANGE launch makes the close button visible with a click that finishes the
        // activity.
        if (alertState == ForecastSource.NOTI_CHANGE) {
            binding.closeIv.visibility = View.VISIBLE
            binding.closeIv.setOnClickListener {
                finish()
            }
        }

        binding.fragmentHourlyRvDetail.apply {
            val context = this.context
            // Divider color and a 6dp height are set on the decoration before it is added to the
            // list.
            val itemDecoration = ColorDividerDecoration(context, 1, 1).apply {
                color = ContextCompat.getColor(context, R.color._radar_weather_divider)
                dividerHeight = ResourceUtils.getDimension(UtilsR.dimen.dp_6).toInt()
            }
            addItemDecoration(itemDecoration)
            layoutManager = LinearLayoutManager(context)
            val callback = AdapterCallback(this, 1)
            // The hourly host (the Byte picks it; the one-argument form is the daily one).
            forecastAdapter = ForecastAdapter(callback, 0)
            adapter = forecastAdapter
        }

        // The bundle and the list inside it use the same key. If either is missing, nothing is
        // loaded and the list stays empty.
        intent.getBundleExtra("extra_hour_forecasts")
            ?.let { AppUtils.getParcelableArrayListCompat(it, "extra_hour_forecasts", HourlyForecast::class.java) }
            ?.apply {
                ormItems(this)
            }

        alertState?.apply {
            // Maps the launch source to the from value of weather_detail_pv. NOTI_EXTREME sends
            // the lowercase form of its constant string.
            val from = when (this) {
                ForecastSource.PAGE -> "hour"
                ForecastSource.RAIN -> "rain"
                ForecastSource.NOTI_CHANGE -> "noti_change"
                ForecastSource.NOTI_EXTREME -> "UNLOCK_REPUSH_EXTREME".lowercase()
            }
            Analytics.getTracker().sendEvent("weather_detail_pv", "from" to from)
        }
    }

    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    private fun ormItems(list: ArrayList<HourlyForecast>) {
        // Row order is one group row holding the whole list, then a rain row only when
        // RainUtils.shouldShowRain accepts the list, then one HourlyItem per forecast. For
        // example, 24 forecasts give 25 rows, or 26 with rain.
        val items = buildList<Any> {
            add(HourlyGroupItem(list))
            if (RainUtils.shouldShowRain(list)) add(ListWrapper(ArrayList<Any?>(list)))
            addAll(list.map { HourlyItem(it) })
        }
        forecastAdapter?.run {
            // The adapter's own list is cleared and refilled in place rather than replaced. Inside
            // this block the name items means the local row list, because locals win over receiver
            // members, so addAll copies the new rows in.
            this.items.apply {
                clear()
                if (items.isNotEmpty()) addAll(items)
            }
            // Redraws every row, since the whole list was replaced.
            notifyDataSetChanged()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
