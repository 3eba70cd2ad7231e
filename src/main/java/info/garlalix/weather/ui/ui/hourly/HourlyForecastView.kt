package info.garlalix.weather.ui.ui.hourly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.core.HourlyForecastBinding
import app.core.SharedUtils

import info.garlalix.weather.ui.R

class HourlyForecastView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Only the RecyclerView is kept in the binding. The divider, arrow, details row and both text
     * views are just checked for presence, so removing any of them from the layout throws at
     * construction.
     */
    val binding: HourlyForecastBinding = run {
        LayoutInflater.from(context).inflate(R.layout._layout_hourly_forecast, this)
        SharedUtils.findChildViewById(R.id.hourly_forecast_divider, this) as ImageView?
            ?: throw missingView(R.id.hourly_forecast_divider)
        SharedUtils.findChildViewById(R.id.iv_arrow, this) as AppCompatImageView?
            ?: throw missingView(R.id.iv_arrow)
        SharedUtils.findChildViewById(R.id.ll_details, this) as LinearLayoutCompat?
            ?: throw missingView(R.id.ll_details)
        val rvHourlyForecast = SharedUtils.findChildViewById(R.id.rv_hourly_forecast, this) as RecyclerView?
            ?: throw missingView(R.id.rv_hourly_forecast)
        SharedUtils.findChildViewById(R.id.tv_details, this) as AppCompatTextView?
            ?: throw missingView(R.id.tv_details)
        SharedUtils.findChildViewById(R.id.tv_hourly_forecast, this) as AppCompatTextView?
            ?: throw missingView(R.id.tv_hourly_forecast)
        HourlyForecastBinding(this, 14, rvHourlyForecast)
    }

    private fun missingView(id: Int) =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
