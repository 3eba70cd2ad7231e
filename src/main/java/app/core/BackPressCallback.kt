package app.core

import androidx.activity.OnBackPressedCallback
import info.garlalix.weather.ui.ui.WeatherActivity

/** The back press of a page, handed to its own back handling; kind 2 is the weather page. */
class BackPressCallback(val owner: Any, val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        (owner as WeatherActivity).onBack()
    }
}
