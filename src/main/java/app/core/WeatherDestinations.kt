package app.core

import android.app.Activity

/**
 * The request codes of the pages the weather page opens for a result, and the result the alert
 * page gives back to ask for the list of all warnings.
 */
object WeatherDestinations {
    const val REQ_HOURLY_FORECAST = 1
    const val REQ_DAILY_FORECAST_DETAIL = 2
    const val REQ_ALERT_DETAIL = 3
    const val REQ_NEWS_DIALOG = 4

    const val RESULT_SHOW_WARNING_LIST = Activity.RESULT_FIRST_USER
}
