/*
 * Sets up the screen where the user picks display units for wind speed, temperature, distance,
 * pressure, precipitation, clock and date. onCreate inflates the layout and looks up every
 * required view, throwing if one is absent. It then attaches the layout, the back button handler
 * and a rounded white card background. For each UnitCheckView row it passes the option list and
 * the position of the current value, then attaches that row's listener. Current values come from
 * the shared WeatherUnitManagerImpl instance, and a page-view event is logged last.
 */
package info.garlalix.weather.ui.ui.unit

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.base.WeatherBaseActivity

import app.core.AdCallbackAdapter
import app.core.CallbackAdapter
import app.core.ClickDispatcher
import app.core.DelegatingHolder
import app.core.InterestListener
import app.core.MultiValueWrapper
import app.core.RecaptchaContinuation
import app.core.SummaryBinding
import app.core.WeatherServices
import app.core.WeatherUnitManagerImpl
import app.core.WebViewProviderAdapter
import app.core.createRoundRectDrawable
import app.core.dimenPx
import app.core.findChildView
import app.core.logEvent
import app.core.setupEdgeToEdge

class UnitSettingActivity : WeatherBaseActivity() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Holds the process-wide manager instance rather than a per-activity copy, so values read here
     * are whatever the manager currently holds.
     */
    val viewModel = WeatherUnitManagerImpl.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false, so the layout's own top view is returned
        // and can be cast and handed to setContentView.
        val root = layoutInflater.inflate(R.layout._activity_unit_setting, null, false)
        val clWeatherUnits = requireChildView<ConstraintLayout>(root, R.id.clWeatherUnits)
        // The layout's top element must be a LinearLayoutCompat, or this cast throws
        // ClassCastException.
        val rootLayout = root as LinearLayoutCompat
        val ivBack = requireChildView<AppCompatImageView>(root, R.id.ivBack)
        val line1 = requireChildView<View>(root, R.id.line1)
        val line2 = requireChildView<View>(root, R.id.line2)
        val line3 = requireChildView<View>(root, R.id.line3)
        val line4 = requireChildView<View>(root, R.id.line4)
        val line5 = requireChildView<View>(root, R.id.line5)
        val line6 = requireChildView<View>(root, R.id.line6)
        // These views are only required to be present
        requireChildView<TextView>(root, R.id.setting_tv_clock)
        requireChildView<TextView>(root, R.id.setting_tv_date)
        requireChildView<TextView>(root, R.id.setting_tv_distance)
        requireChildView<TextView>(root, R.id.setting_tv_pres)
        requireChildView<TextView>(root, R.id.setting_tv_rain)
        requireChildView<TextView>(root, R.id.setting_tv_temp)
        requireChildView<TextView>(root, R.id.setting_tv_wind_speed)
        requireChildView<AppCompatTextView>(root, R.id.tvTitle)
        val ucResetClock = requireChildView<UnitCheckView>(root, R.id.uc_reset_clock)
        val ucResetDate = requireChildView<UnitCheckView>(root, R.id.uc_reset_date)
        val ucResetDistance = requireChildView<UnitCheckView>(root, R.id.uc_reset_distance)
        val ucResetPres = requireChildView<UnitCheckView>(root, R.id.uc_reset_pres)
        val ucResetRain = requireChildView<UnitCheckView>(root, R.id.uc_reset_rain)
        val ucResetTemp = requireChildView<UnitCheckView>(root, R.id.uc_reset_temp)
        val ucWindSpeed = requireChildView<UnitCheckView>(root, R.id.uc_wind_speed)
        val binding = SummaryBinding(
            rootLayout, clWeatherUnits, ivBack, line1, line2, line3, line4, line5, line6,
            ucResetClock, ucResetDate, ucResetDistance, ucResetPres, ucResetRain, ucResetTemp, ucWindSpeed
        )
        setContentView(rootLayout)
        setupEdgeToEdge(this, R.id.container, 6)
        ivBack.setOnClickListener(ClickDispatcher(this, 4))

        // One pixel radius is passed for all four corners, so every corner of the white card is
        // rounded equally.
        val radius = dimenPx(info.garlalix.utils.R.dimen.dp_8)
        clWeatherUnits.background = createRoundRectDrawable(
            this,
            R.color.white,
            radius,
            radius,
            radius,
            radius
        )

        // Inside this block, plain names such as speedUnit, tempUnits and unitSettings resolve
        // against the manager. That is why listeners receive this@UnitSettingActivity rather than
        // this.
        with(viewModel) {
            // The settings map is read once, and the same snapshot serves the distance, pressure,
            // precipitation, clock and date rows.
            val unitMap = unitSettings

            // The index is the current value's position in this list, for example a speedUnit of
            // "kph" gives 1; a value not in the list gives -1.
            val allSpeedUnit = listOf("mps", "kph", "mph")
            ucWindSpeed
                .setUnits(
                    allSpeedUnit
                        .indexOf(
                            speedUnit
                        ), allSpeedUnit
                )
            ucWindSpeed.setOnUnitClickListener(
                CallbackAdapter(this@UnitSettingActivity, 29))

            // The manager's temperature options are turned into a list, so indexOf can find the
            // current tempUnit among them.
            val allTempUnit = tempUnits.asList()
            ucResetTemp
                .setUnits(
                    allTempUnit
                        .indexOf(
                            tempUnit
                        ), allTempUnit
                )
            ucResetTemp.setOnUnitClickListener(AdCallbackAdapter(this@UnitSettingActivity))

            val allDistanceUnit = listOf("km", "mile")
            // A null or absent "distance_unit" entry falls back to the manager's default, and a
            // stored "mile" gives index 1. A non-String value makes the `as String?` cast throw
            // ClassCastException.
            ucResetDistance.setUnits(
                allDistanceUnit.indexOf(
                    unitMap["distance_unit"] as String?
                        ?: WeatherUnitManagerImpl.defaultDistanceUnit
                ), allDistanceUnit
            )
            ucResetDistance.setOnUnitClickListener(InterestListener(this@UnitSettingActivity, 28))

            // Option order fixes each index, for example "hPa" maps to 1 and "kPa" to 3; stored
            // values must match these spellings exactly.
            val allPressUnit = listOf("inHg", "hPa", "mmHg", "kPa")
            ucResetPres.setUnits(
                allPressUnit.indexOf(
                    unitMap["pres_unit"] as String?
                        ?: WeatherUnitManagerImpl.defaultPressureUnit
                ), allPressUnit
            )
            ucResetPres.setOnUnitClickListener(WebViewProviderAdapter(this@UnitSettingActivity))

            // Precipitation options come from the manager, and a missing "prec_unit" entry uses
            // its default precipitation unit.
            val allPrecUnit = precUnits.asList()
            ucResetRain.setUnits(
                allPrecUnit.indexOf(
                    unitMap["prec_unit"] as String?
                        ?: WeatherUnitManagerImpl.defaultPrecUnit
                ), allPrecUnit
            )
            ucResetRain.setOnUnitClickListener(RecaptchaContinuation(this@UnitSettingActivity))

            // Matching is exact, including the space, so a stored "24 hour" gives 1 while "24hour"
            // gives -1.
            val allClockUnit = listOf("12 hour", "24 hour")
            ucResetClock.setUnits(
                allClockUnit.indexOf(
                    unitMap["clock_unit"] as String?
                        ?: WeatherUnitManagerImpl.defaultClockUnit
                ), allClockUnit
            )
            ucResetClock.setOnUnitClickListener(MultiValueWrapper(this@UnitSettingActivity, 28))

            // Date format choices come from the manager, and the stored "date_format" is looked up
            // among them, with the default used when the entry is missing.
            val allDateUnit = dateFormats.asList()
            ucResetDate.setUnits(
                allDateUnit.indexOf(
                    unitMap["date_format"] as String?
                        ?: WeatherUnitManagerImpl.defaultDateFormat
                ), allDateUnit
            )
            ucResetDate.setOnUnitClickListener(DelegatingHolder(this@UnitSettingActivity, 26))
        }
        // Because this runs in onCreate, the event is logged again each time the activity is
        // recreated, such as after a configuration change.
        WeatherServices.weatherConfig.logEvent("weather_unit_pv")
    }

    // Finds a view of the inflated layout, failing like a generated view binding when it is absent
    private fun <T : View> requireChildView(root: View, id: Int): T =
        findChildView<T>(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
