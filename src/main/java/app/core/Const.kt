package app.core

/** Intent extra keys the push and widget intents share with the pages they open. */
object Const {
    object Key {
        /** A weather forecast (Parcelable) the opened page shows. */
        const val EXTRA_WEATHER_FORECAST = "extra_weather_forecast"

        /** Set when the page is opened from inside the app (a push or widget of its own). */
        const val EXTRA_IS_FROM_INTERNAL = "extra_is_from_internal"
    }
}
