/*
 * Builds the current-weather header: construction inflates a layout into this ConstraintLayout,
 * looks up each child it needs and keeps the text views and alert widget as public fields for
 * other code to fill. If any expected child is absent, construction fails with a
 * NullPointerException naming that resource. A tap on the temperature-unit row goes through the
 * companion's showUnitPopup, which opens the popup held behind selectUnitPopupLazy as a drop-down
 * under the tapped view. The top padding leaves room for the status bar plus a fixed bar height.
 */
package info.garlalix.weather.ui.ui.current

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import app.core.AppUtils
import app.core.ContextInitializer
import app.core.DimenUtils
import app.core.LazyFactory
import app.core.Logger
import app.core.ResourceUtils
import info.garlalix.utils.R.dimen
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.ui.alert.SmallAlertWidget

@SuppressLint("InflateParams")
class CurrentWeatherView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val selectUnitPopupLazy =
        LazyFactory.lazySynchronized(ContextInitializer(context, 0))
    /**
     * Casts the holder's value on every access, so the object from the ContextInitializer must be
     * a PopupWindow, or this throws ClassCastException.
     */
    private val selectUnitPopup: PopupWindow
        get() = selectUnitPopupLazy.value as PopupWindow

    /**
     * Public so callers can set the temperature, feels-like, range, condition and rain text after
     * construction; every one is assigned in init, so none is left unset.
     */
    val tvTemperature: AppCompatTextView
    val tvTemperatureUnit: AppCompatTextView
    val tvFeelsLike: AppCompatTextView
    val tvTemperatureHigh: AppCompatTextView
    val tvTemperatureLow: AppCompatTextView
    val tvWeather: AppCompatTextView
    val tvRainProbability: AppCompatTextView
    val alertWidget: SmallAlertWidget

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Takes the view explicitly, so the click listener in init passes this. It returns early
         * while the popup is visible, so repeated taps don't show it twice. The offsets place it
         * dp_10 right of and dp_5 below the anchor's bottom-left corner, each truncated from float
         * to whole pixels.
         */
        fun showUnitPopup(view: CurrentWeatherView, v: View) {
            Logger.shared.log(
                "click llTemperatureUnit"
            )
            if (view.selectUnitPopup.isShowing) return
            view.selectUnitPopup.showAsDropDown(
                v,
                ResourceUtils.getDimension(dimen.dp_10).toInt(),
                ResourceUtils.getDimension(dimen.dp_5).toInt()
            )
        }
    }

    init {
        // Inflating with this as the root attaches the layout's views directly to this
        // ConstraintLayout, which is what lets the lookups below search this.
        LayoutInflater.from(context)
            .inflate(R.layout._zip_news_layout_current_weather, this)
        // These lookups keep no reference. They only make construction fail early when the layout
        // lacks the icon, range or divider views.
        AppUtils.findChildViewById(R.id.iv_temperature_high, this) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.iv_temperature_high)}")
        AppUtils.findChildViewById(R.id.iv_temperature_low, this) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.iv_temperature_low)}")
        alertWidget =
            AppUtils.findChildViewById(R.id.ll_alert, this) as SmallAlertWidget?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.ll_alert)}")
        AppUtils.findChildViewById(R.id.ll_temperature_range, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.ll_temperature_range)}")
        // Kept as a local because it is needed only to attach the click listener at the end of
        // init.
        val unitSelector = AppUtils.findChildViewById(R.id.ll_temperature_unit, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.ll_temperature_unit)}")
        tvFeelsLike = AppUtils.findChildViewById(R.id.tv_feels_like, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.tv_feels_like)}")
        tvRainProbability = AppUtils.findChildViewById(R.id.tv_rain_probability, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.tv_rain_probability)}")
        tvTemperature = AppUtils.findChildViewById(R.id.tv_temperature, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.tv_temperature)}")
        tvTemperatureHigh = AppUtils.findChildViewById(R.id.tv_temperature_high, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.tv_temperature_high)}")
        tvTemperatureLow = AppUtils.findChildViewById(R.id.tv_temperature_low, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.tv_temperature_low)}")
        tvTemperatureUnit = AppUtils.findChildViewById(R.id.tv_temperature_unit, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.tv_temperature_unit)}")
        tvWeather = AppUtils.findChildViewById(R.id.tv_weather, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.tv_weather)}")
        AppUtils.findChildViewById(R.id.view_divider, this) as View?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.view_divider)}")
        // Set after the lookup, so any background the layout gives ll_alert is replaced.
        alertWidget.setBackgroundResource(R.drawable._radar_bg_alert)
        // The top padding is the status-bar height plus dp_56. For example, a 72 px status bar and
        // a 168 px bar height push the content down 240 px, with no padding on the other sides.
        setPadding(
            0, DimenUtils.getSystemDimenPx(
                context, "status_bar_height"
            ) + ResourceUtils.getDimension(dimen.dp_56).toInt(), 0, 0
        )
        // The listener receives the tapped row, which becomes the popup's anchor.
        unitSelector.setOnClickListener { view ->
            showUnitPopup(this, view)
        }
    }
}
