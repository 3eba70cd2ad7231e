/*
 * Shows a full-screen radar page. It inflates the layout by hand, checks that the radar view and
 * toolbar exist, wraps them in a binding, styles the toolbar and loads the radar for coordinates
 * passed in the intent. The radar view's web view follows the activity lifecycle: it is paused,
 * resumed and destroyed with the activity, and its reference is cleared after destroy. The binding
 * field is set only in onCreate, so the later callbacks rely on onCreate having finished without
 * throwing.
 */
package info.garlalix.weather.ui.ui.radar.detail

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.core.AppUtils3
import app.core.HourlyForecastBinding
import app.core.SharedUtils
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.base.WeatherBaseActivity
import info.garlalix.weather.ui.widget.radar.RadarView

/**
 * 雷达详情页面
 */
class RadarDetailActivity : WeatherBaseActivity() {
    private lateinit var binding: HourlyForecastBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout._activity_radar_detail, null, false)
        val root = view as LinearLayoutCompat
        // missingId always holds the ID being looked up, so the exception at the end names the
        // view that was absent.
        var missingId = R.id.radar_detail
        val radarView = SharedUtils.findChildViewById(missingId, view) as RadarView?
        if (radarView != null) {
            missingId = R.id.radar_toolbar
            val toolbar = SharedUtils.findChildViewById(missingId, view) as Toolbar?
            if (toolbar != null) {
                val binding1 = HourlyForecastBinding(root, radarView, toolbar)
                binding = binding1
                setContentView(root)
                AppUtils3.setupEdgeToEdge(this, R.id.container, 14)
                toolbar.title = getString(R.string._radar)
                val backgroundColor = ContextCompat.getColor(root.context, R.color.white)
                root.setBackgroundColor(backgroundColor)
                val titleColor = ContextCompat.getColor(root.context, R.color._radar_title_color)
                toolbar.setTitleTextColor(titleColor)
                val backIcon = ContextCompat.getDrawable(root.context, R.drawable._ic_back_white)
                backIcon?.setTint(titleColor)
                toolbar.navigationIcon = backIcon
                // BlendModeColorFilter exists only from API 29 (Q), so older devices keep the
                // default overflow icon colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    toolbar.overflowIcon?.colorFilter =
                        BlendModeColorFilter(backgroundColor, BlendMode.SRC_ATOP)
                }
                setSupportActionBar(toolbar)
                // Without extras, the radar is centred on latitude 31.34 and longitude 121.29.
                val lat = intent.getDoubleExtra("lat", 31.34)
                val lng = intent.getDoubleExtra("lng", 121.29)
                radarView.webView?.loadRadar(lat, lng, 2)
                return
            }
        }
        // Reached only when one of the two lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        super.onPause()
        (binding.radarDetail as RadarView).webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding.radarDetail as RadarView).webView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        (binding.radarDetail as RadarView).run {
            webView?.destroy()
            // Clearing the reference after destroy makes any later webView?. call in this activity
            // do nothing.
            webView = null
        }
    }
}
