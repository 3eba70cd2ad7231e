package app.core

/** Gives the weather preferences. */
object WeatherPreferences {
    @JvmStatic
    fun get(): WeatherPrefs = WeatherServices.getPrefs()
}
