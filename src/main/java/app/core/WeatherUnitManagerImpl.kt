/*
 * Keeps the chosen display units in unitMap, filled once from WeatherServices preferences when the
 * single shared instance is created. An empty preference falls back to the companion default, and
 * legacy distance and clock values are rewritten through their setters. Each setter accepts only
 * values from its allowed array, then updates the map and the preference and posts a change map
 * through ContinuationState. The temperature and time formatters read these units back from the
 * map.
 */
package app.core

import android.text.TextUtils
import app.core.UnitChangeEvents as ContinuationState
import android.text.format.DateFormat
import com.renrafen.lib.config.GlobalConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WeatherUnitManagerImpl : WeatherUnitManager() {
    /**
     * Keyed by the companion KEY_ constants. The settings getter hands out this same map, so a
     * write through it changes only the in-memory value, not the preference, and posts no event.
     */
    val unitMap = HashMap<String, String>()

    init {
        var tempSpeedUnit = WeatherServices.getPrefs().speedUnit
        tempSpeedUnit = if (tempSpeedUnit.isEmpty()) defaultSpeedUnit else tempSpeedUnit
        unitMap.put(KEY_SPEED_UNIT, tempSpeedUnit)
        var tempTempUnit = WeatherServices.getPrefs().tempUnit
        tempTempUnit = if (tempTempUnit.isEmpty()) defaultTempUnit else tempTempUnit
        unitMap.put(KEY_TEMP_UNIT, tempTempUnit)
        var tempDistanceUnit: String

        if (WeatherServices.getPrefs().distanceUnit.isEmpty()) {
            tempDistanceUnit = defaultDistanceUnit
        } else {
            tempDistanceUnit = WeatherServices.getPrefs().distanceUnit
            // Migrate the old "Km" value
            if (tempDistanceUnit == "Km") {
                tempDistanceUnit = "km"
                // Going through the setter also rewrites the stored preference and posts a change.
                // "km" must be in distanceUnits, or creating the instance throws
                // IllegalArgumentException.
                setDistanceUnit(tempDistanceUnit)
            }
        }

        unitMap.put(KEY_DISTANCE_UNIT, tempDistanceUnit)
        var tempPressureUnit = WeatherServices.getPrefs().presUnit
        tempPressureUnit = if (tempPressureUnit.isEmpty()) defaultPressureUnit else tempPressureUnit
        unitMap.put(KEY_PRES_UNIT, tempPressureUnit)
        var tempPrecUnit = WeatherServices.getPrefs().precUnit
        tempPrecUnit = if (tempPrecUnit.isEmpty()) defaultPrecUnit else tempPrecUnit
        unitMap.put(KEY_PREC_UNIT, tempPrecUnit)
        var tempClockUnit: String
        if (WeatherServices.getPrefs().clockUnit.isEmpty()) {
            tempClockUnit = defaultClockUnit
        } else {
            tempClockUnit = WeatherServices.getPrefs().clockUnit
            // Migrate the old "12Hour" / "24Hour" values
            if (tempClockUnit == "12Hour") {
                tempClockUnit = "12 hour"
                // As with distance, the rewrite is stored and posted; the new value must be in
                // clockUnits.
                setClockUnit(tempClockUnit)
            } else if (tempClockUnit == "24Hour") {
                tempClockUnit = "24 hour"
                setClockUnit(tempClockUnit)
            }
        }

        unitMap.put(KEY_CLOCK_UNIT, tempClockUnit)
        var tempDateFormat = WeatherServices.getPrefs().dateFormat
        tempDateFormat = if (tempDateFormat.isEmpty()) defaultDateFormat else tempDateFormat
        unitMap.put(KEY_DATE_FORMAT, tempDateFormat)
    }

    /**
     * An invalid unit throws before anything changes. A valid one updates the map, then the
     * preference, then posts the event, in that order.
     */
    fun setClockUnit(unit : String) {
        if (ArrayUtils.contains(clockUnits, unit)) {
            unitMap.put(KEY_CLOCK_UNIT, unit)
            WeatherServices.getPrefs().clockUnit = unit
            val eventInfo = mapOf(Pair("CLOCK_UNIT", unit))
            ContinuationState.post(eventInfo)
        } else {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupClock")
        }
    }

    /** Sets the clock unit ("12 hour" or "24 hour"), the time format of the unit page. */
    fun setTimeFormat(unit: String) = setClockUnit(unit)

    fun setDistanceUnit(unit : String) {
        if (ArrayUtils.contains(distanceUnits, unit)) {
            unitMap.put(KEY_DISTANCE_UNIT, unit)
            WeatherServices.getPrefs().distanceUnit = unit
            val eventInfo = mapOf(Pair("DISTANCE_UNIT", unit))
            ContinuationState.post(eventInfo)
        } else {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupDistanceUnit")
        }
    }

    /**
     * init always fills this key, so the default applies only if the key was removed through the
     * shared map.
     */
    fun getSpeedUnit() : String {

        if (unitMap.get(KEY_SPEED_UNIT) == null){
            return defaultSpeedUnit;
        }

        return unitMap.get(KEY_SPEED_UNIT)!!;
    }

    final override fun setTempUnit(unit : String) {
        if (ArrayUtils.contains(tempUnits, unit)) {
            unitMap.put(KEY_TEMP_UNIT, unit)
            WeatherServices.getPrefs().tempUnit = unit
            // Event keys differ from map keys: a temperature change posts under "TEMP_UNITS" but
            // is stored under "temp_unit".
            val eventInfo = mapOf(Pair("TEMP_UNITS", unit))
            ContinuationState.post(eventInfo)
        } else {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupTempUnit")
        }
    }

    /**
     * Any unrecognised value counts as a 12-hour clock. The third accepted value defers to the
     * device's setting through DateFormat.is24HourFormat with the global context.
     */
    fun is24HourClock() : Boolean {
        val clockUnit = unitMap.get(KEY_CLOCK_UNIT) ?: defaultClockUnit
        if (TextUtils.equals(clockUnit, "12 hour")) {
            return false
        } else if (TextUtils.equals(clockUnit, "24 hour")) {
            return true
        } else if (TextUtils.equals(clockUnit, "跟随系统")) {
            return DateFormat.is24HourFormat(GlobalConfig.getInstance().globalContext)
        }

        return false
    }

    /**
     * The input is taken as Celsius, and only the "℉" unit converts it. toInt truncates toward
     * zero: 21.7 becomes 71.06, giving 71, and -20.3 becomes -4.54, giving -4.
     */
    fun toDisplayTemp(temp : Double) : Int {
        val tempUnit = getTempUnit();

        var localTemp : Double
        if (TextUtils.equals(tempUnit, "℉")) {
            localTemp = temp * 1.8 + 32
        } else if (TextUtils.equals(tempUnit, "℃")) {
            localTemp = temp
        } else {
            localTemp = temp
        }

        return localTemp.toInt()
    }

    /**
     * In 24-hour mode 14:05 prints as "14:05". The 12-hour pattern "h a" drops the minutes, so the
     * same time prints "2 PM".
     */
    fun formatClockTime(timeMillis : Long) : String {
        val date = Date()
        date.setTime(timeMillis)
        val sdf = SimpleDateFormat("H:mm", Locale.US)
        val sdf2 = SimpleDateFormat("h a", Locale.US)
        if (!is24HourClock()) {
            DisplayUtils.prepareFormat(sdf2)
            return sdf2.format(date)
        }
        DisplayUtils.prepareFormat(sdf)
        return sdf.format(date)
    }

    /**
     * Splits the millisecond value into whole hours and leftover minutes. For example, 52,200,000
     * ms gives 52,200 s, hour 14 and minutes 30, so it prints "14:30" on a 24-hour clock and "2:30
     * PM" otherwise.
     */
    fun formatDuration(durationMillis : Long) : String {
        if (durationMillis == 0L) {
            return "0:00";
        }

        val seconds = durationMillis / 1000
        val hour = seconds / 60 / 60
        val minutes = (durationMillis % (60 * 60 * 1000) / 1000 / 60)

        val h = if (is24HourClock())
            hour.toString()
        else {
            if (hour > 12) {
                (hour - 12).toString()
            } else {
                hour.toString()
            }
        }

        val m = if (minutes < 10)
            ErrorReporter.padLeft(minutes.toLong(), "0")
        else
            minutes.toString()

        if (is24HourClock()) {
            return "${h}:${m}"
        } else {
            val ampm = if (hour > 12) " PM" else " AM"
            return "${h}:${m}${ampm}"
        }
    }

    /** The chosen units by key (speed_unit, temp_unit, distance_unit, pres_unit, prec_unit, ...). */
    val unitSettings: Map<String, String>
        get() = unitMap

    /** The same map, for the setters of the unit page that write a choice in it. */
    val settings: HashMap<String, String>
        get() = unitMap

    fun getWindSpeedUnit(): String = getSpeedUnit()

    /** The chosen units as properties, the form the unit page and the pushes read. */
    val speedUnit: String
        /**
         * The JvmName keeps this getter from clashing on the JVM with the declared getSpeedUnit()
         * function; the same applies to tempUnit.
         */
        @JvmName("speedUnitValue") get() = getSpeedUnit()

    val tempUnit: String
        @JvmName("tempUnitValue") get() = getTempUnit()

    /** An hour of the forecast in the chosen clock. */
    fun formatHourTime(timeMillis: Long): String = formatClockTime(timeMillis)

    /** A time of day (sunrise, sunset) in the chosen clock. */
    fun formatTime(timeMillis: Long): String = formatClockTime(timeMillis)

    fun getTempUnit() : String {
        val tempUnit = unitMap.get(KEY_TEMP_UNIT)
        return if (tempUnit == null) defaultTempUnit else tempUnit
    }

    /** The unit changes the setters post, one map of event key to new value each. */
    val workContext: kotlinx.coroutines.flow.SharedFlow<Map<String, String>>
        get() = ContinuationState.changes

    companion object {
        private const val KEY_SPEED_UNIT = "speed_unit"
        private const val KEY_TEMP_UNIT = "temp_unit"
        private const val KEY_DISTANCE_UNIT = "distance_unit"
        private const val KEY_PRES_UNIT = "pres_unit"
        private const val KEY_PREC_UNIT = "prec_unit"
        private const val KEY_CLOCK_UNIT = "clock_unit"
        private const val KEY_DATE_FORMAT = "date_format"
        /**
         * A synchronized lazy ensures that concurrent first calls build only one instance, and
         * that instance runs the preference migration.
         */
        val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeatherUnitManagerImpl()
        }

        fun getInstance() = lazyInstance.value

        /**
         * The JvmName avoids a JVM clash with getInstance(); both return the same lazy value.
         */
        @get:JvmName("instanceValue")
        val instance: WeatherUnitManagerImpl
            get() = lazyInstance.value

        /**
         * These defaults are used by init when a preference is empty and by the getters when a key
         * is absent.
         */
        const val defaultSpeedUnit = "mph"
        const val defaultTempUnit = "\u2109"
        const val defaultDistanceUnit = "mile"
        const val defaultPressureUnit = "inHg"
        const val defaultPrecUnit = "in"
        const val defaultClockUnit = "24 hour"
        const val defaultDateFormat = "MM/dd"

        // The names the weather formatters (WeatherUnit) read the defaults by.
        const val DEFAULT_DISTANCE_UNIT = defaultDistanceUnit
        const val DEFAULT_PRESSURE_UNIT = defaultPressureUnit
        const val DEFAULT_PREC_UNIT = defaultPrecUnit
    }

    /** Stores the pressure unit, one of presUnits; any other value throws before anything changes. */
    fun setPresUnit(unit: String) {
        if (ArrayUtils.contains(presUnits, unit)) {
            unitMap.put(KEY_PRES_UNIT, unit)
            WeatherServices.getPrefs().presUnit = unit
            ContinuationState.post(mapOf(Pair("PRES_UNIT", unit)))
        } else {
            throw IllegalArgumentException("error pressure unit at WeatherUnitManagerImpl.setPresUnit")
        }
    }

    /** The unit changes the settings page publishes. */
    val changes = UnitChanges()
}
