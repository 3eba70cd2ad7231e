/*
 * Shows a test screen built from a layout containing seven buttons for adding forecasts and
 * warnings and sending push notifications. onCreate inflates the layout and confirms each button
 * exists, throwing NullPointerException with the missing resource name otherwise. It then wraps
 * the root in HourlyDetailBinding2 and makes it the content view. No click listeners are attached
 * in this code, and the class is open so subclasses can extend it.
 */
package info.garlalix.weather.ui.utils

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.LinearLayoutCompat

import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.base.WeatherBaseActivity

import app.core.HourlyDetailBinding2
import app.core.findChildView

open class WeatherTestActivity : WeatherBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout._activity_weather_test, null, false)
        // Each lookup result is discarded; these calls only check that every button is present in
        // the layout.
        requireChildView<Button>(root, R.id.btn_add_forecast)
        requireChildView<Button>(root, R.id.btn_add_warning)
        requireChildView<Button>(root, R.id.btn_evening_brief_push)
        requireChildView<Button>(root, R.id.btn_forecast_push)
        requireChildView<Button>(root, R.id.btn_morning_brief_push)
        requireChildView<Button>(root, R.id.btn_news_push)
        requireChildView<Button>(root, R.id.btn_warning_push)
        // The layout's top element must be a LinearLayoutCompat, or this cast throws
        // ClassCastException.
        val rootLayout = root as LinearLayoutCompat
        val binding = HourlyDetailBinding2(rootLayout)
        // The root is attached only after all seven presence checks pass, so a missing button
        // stops setup before anything is shown.
        setContentView(rootLayout)
    }

    // Finds a view of the inflated layout, failing like a generated view binding when it is absent
    private fun <T : View> requireChildView(root: View, id: Int): T =
        findChildView<T>(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
