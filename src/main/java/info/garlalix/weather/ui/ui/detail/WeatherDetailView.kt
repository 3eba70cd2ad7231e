/*
 * Inflates the weather-details layout into a ConstraintLayout, checks that each expected child
 * view exists, and bundles the views it finds into a WeatherDetailBinding built once when the view
 * is constructed. Callers then run updateDetails, or its alias setContentVisible, which sets the
 * title's visibility and writes a localized label into each info row through that binding. Because
 * the binding is built in a property initializer, a layout that lacks any listed id makes
 * construction throw a NullPointerException naming that resource, rather than failing later on
 * first use.
 */
package info.garlalix.weather.ui.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import app.core.SharedUtils
import core.WeatherDetailBinding

import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.widget.SimpleInfoView

class WeatherDetailView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Built once during construction. inflate attaches the layout under this view, and then each
     * lookup searches this view's children by id. The ?: throw after each cast stops construction
     * at the first id not found, so a binding never holds a missing view.
     */
    val binding: WeatherDetailBinding = run {
        LayoutInflater.from(context).inflate(R.layout._layout_weather_details, this)
        val cloudCover = SharedUtils.findChildViewById(R.id.layout_cloud_cover, this) as SimpleInfoView?
            ?: throw missingView(R.id.layout_cloud_cover)
        val dewPoint = SharedUtils.findChildViewById(R.id.layout_dew_point, this) as SimpleInfoView?
            ?: throw missingView(R.id.layout_dew_point)
        val humidity = SharedUtils.findChildViewById(R.id.layout_humidity, this) as SimpleInfoView?
            ?: throw missingView(R.id.layout_humidity)
        val precipitation = SharedUtils.findChildViewById(R.id.layout_precipitation, this) as SimpleInfoView?
            ?: throw missingView(R.id.layout_precipitation)
        val pressure = SharedUtils.findChildViewById(R.id.layout_pressure, this) as SimpleInfoView?
            ?: throw missingView(R.id.layout_pressure)
        val realtime = SharedUtils.findChildViewById(R.id.layout_realtime, this) as SimpleInfoView?
            ?: throw missingView(R.id.layout_realtime)
        val uv = SharedUtils.findChildViewById(R.id.layout_uv, this) as SimpleInfoView?
            ?: throw missingView(R.id.layout_uv)
        val visibility = SharedUtils.findChildViewById(R.id.layout_visibility, this) as SimpleInfoView?
            ?: throw missingView(R.id.layout_visibility)
        val wind = SharedUtils.findChildViewById(R.id.layout_wind, this) as SimpleInfoView?
            ?: throw missingView(R.id.layout_wind)
        val title = SharedUtils.findChildViewById(R.id.tv_weather_details_title, this) as AppCompatTextView?
            ?: throw missingView(R.id.tv_weather_details_title)
        // The divider is only checked for presence, and its reference is not kept in the binding.
        SharedUtils.findChildViewById(R.id.weather_detail_divider, this) as ImageView?
            ?: throw missingView(R.id.weather_detail_divider)
        // Argument order must match the WeatherDetailBinding constructor: root first, then the
        // nine info rows in alphabetical order, then the title.
        WeatherDetailBinding(
            this,
            cloudCover,
            dewPoint,
            humidity,
            precipitation,
            pressure,
            realtime,
            uv,
            visibility,
            wind,
            title,
        )
    }

    /**
     * Only builds the exception used by the binding checks and does not throw it. getResourceName
     * turns the numeric id into its resource name so the message identifies the layout entry.
     */
    private fun missingView(id: Int) =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun updateDetails(
        showTitle: Boolean,
        showDivider: Boolean,
    ): Unit = binding.run {
        // isVisible set to false maps to GONE, so a hidden title takes no space in the layout.
        title.isVisible = showTitle
        realtime.setInfoText(context.getString(R.string._realtime))
        wind.setInfoText(context.getString(R.string._wind))
        humidity.setInfoText(context.getString(R.string._humidity))
        visibility.setInfoText(context.getString(R.string._visibility))
        pressure.setInfoText(context.getString(R.string._pressure))
        uv.setInfoText(context.getString(R.string.uv))
        dewPoint.setInfoText(context.getString(R.string._dewPoint))
        // Precipitation bypasses setInfoText and writes straight into its inner text view. Setting
        // isSelected to true on a TextView is what lets marquee ellipsizing scroll, if the layout
        // enables it.
        val precipitationInfo = context.getString(R.string._precipitationOverSix)
        precipitation.binding.infoText.text = precipitationInfo
        precipitation.binding.infoText.isSelected = true
        cloudCover.setInfoText(context.getString(R.string._cloudCover))
    }

    /** The weather page's name for updateDetails. */
    fun setContentVisible(showTitle: Boolean, showDivider: Boolean) = updateDetails(showTitle, showDivider)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
