package app.core

import android.view.View

/**
 * A click on the weather card of the feed ([holder] binds a SecondaryBinding): opens the weather
 * page of the saved location, from the local feed. [kind] is the click's kind in the compiled
 * listener class, unused.
 */
class WeatherCardClickListener(private val holder: DelegateViewHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        AppHelper.openWeather(view.context, null, Referrer.LOCAL, null)
    }
}
