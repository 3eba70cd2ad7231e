package app.core

/** Gives the weather preferences. */
object WeatherPrefsHolder {
    @JvmStatic
    fun instance(): WeatherPrefs = WeatherServices.getPrefs()
}
