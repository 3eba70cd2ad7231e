package app.core

/**
 * The units the weather settings offer, in the order the unit page lists them. The stored choice
 * and its setters are in WeatherUnitManagerImpl; a setter refuses a unit not listed here.
 */
abstract class WeatherUnitManager {
    val tempUnits: Array<String> = arrayOf("\u2103", "\u2109")
    val windSpeedUnits: Array<String> = arrayOf("mps", "kph", "mph")
    val distanceUnits: Array<String> = arrayOf("km", "mile")
    val presUnits: Array<String> = arrayOf("inHg", "hPa", "mmHg", "kPa")
    val precUnits: Array<String> = arrayOf("mm", "in")
    val clockUnits: Array<String> = arrayOf("12 hour", "24 hour")
    val dateFormats: Array<String> = arrayOf("MM/dd", "dd/MM")

    abstract fun setTempUnit(unit: String)
}
