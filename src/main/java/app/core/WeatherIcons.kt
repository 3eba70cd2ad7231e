package app.core

import info.garlalix.weather.ui.R

/** The weather icon of a forecast number. */
object WeatherIcons {
    /**
     * The icon for [forecastNumber] (a leading day/night letter is ignored; the first digit is the
     * cloud cover, the second the precipitation): clear skies by day have the clear icon, every
     * other weather the generic one, as those are the weather icons the app carries.
     */
    @JvmStatic
    fun iconFor(forecastNumber: String?, isNight: Boolean): Int {
        val number = forecastNumber.orEmpty().trim().let { if (it.isNotEmpty() && !it[0].isDigit()) it.substring(1) else it }
        if (number.length < 3 || !number.all { it.isDigit() }) return R.drawable._wic_unknown
        val clear = number[0] == '0' || number[0] == '1'
        return if (clear && number[1] == '0' && !isNight) R.drawable._wic_clear_d else R.drawable._wic_unknown
    }

    /** The warning icon of a warning [grade]: yellow, orange or red; any other grade is yellow. */
    @JvmStatic
    fun warningIconFor(grade: String?): Int = when (WeatherFormatUtils.normalizeGrade(grade)) {
        "O" -> R.drawable._wic_warning_orange
        "R" -> R.drawable._wic_warning_red
        else -> R.drawable._wic_warning_yellow
    }
}
