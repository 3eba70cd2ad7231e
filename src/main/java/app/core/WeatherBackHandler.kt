package app.core

import info.garlalix.weather.ui.ui.WeatherActivity

/** Ends the back press of the weather page once the back ad (if any) is done: the page closes. */
class WeatherBackHandler(val activity: WeatherActivity, val kind: Int) : AdShowCallback() {
    override fun onAdFinished(shown: Boolean) {
        activity.finish()
    }
}
