/*
 * Hosts the daily forecast card. Construction inflates its layout, confirms that the divider,
 * arrow, details and title views exist, and wraps this view and its RecyclerView in an
 * HourlyForecastBinding that other code uses to reach the list. Opening the detail page reuses the
 * card's click handling rather than a separate path.
 */
package info.garlalix.weather.ui.ui.daily

import info.garlalix.weather.model.WeatherForecast
import app.core.CardClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.core.AppUtils
import app.core.HourlyForecastBinding
import info.garlalix.weather.ui.R

class DailyForecastView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * Exposed so callers can reach the forecast list through it; it is set once, at the end of
     * init.
     */
    val binding: HourlyForecastBinding
    init {
        LayoutInflater.from(context).inflate(R.layout._layout_daily_forecast, this)
        // Checked for presence only; a missing view stops construction with its resource name in
        // the message, and a view of the wrong type throws ClassCastException.
        AppUtils.findChildViewById(R.id.daily_forecast_divider, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.daily_forecast_divider)}")
        AppUtils.findChildViewById(R.id.iv_arrow, this) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.iv_arrow)}")
        AppUtils.findChildViewById(R.id.ll_details, this) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.ll_details)}")
        // The only child kept, because the binding needs it.
        val rvDailyForecast =
            AppUtils.findChildViewById(R.id.rv_daily_forecast, this) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.rv_daily_forecast)}")
        AppUtils.findChildViewById(R.id.tv_daily_forecast, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.tv_daily_forecast)}")
        AppUtils.findChildViewById(R.id.tv_details, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.tv_details)}")
        binding = HourlyForecastBinding(
            this, 13, rvDailyForecast
        )
    }
    /** Opens the daily detail page of forecast through launcher (the card's click). */
    fun showDetail(forecast: WeatherForecast, launcher: Any?) {
        // Builds a fresh listener on each call and fires onClick with this view as the clicked
        // view, so the detail page opens without a real tap.
        CardClickListener(this, forecast, launcher, 0).onClick(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
