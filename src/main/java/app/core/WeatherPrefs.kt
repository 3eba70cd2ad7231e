/*
 * Keeps weather settings in a BaseAdWrapper created with the name weather_prefs. Each setting is a
 * property delegated to a PrefValue built from its own string name, an empty-string default and
 * the number 2. PROPERTY_DELEGATES is a companion array of mutable property references, each built
 * from a property name and its getter signature. The two overrides at the end return no template
 * and do nothing.
 */
package app.core

import kotlin.reflect.KMutableProperty1

class WeatherPrefs() : BaseAdWrapper("weather_prefs") {

    companion object {
        /**
         * Each entry pairs a property name with its JVM getter descriptor. The descriptor
         * ()Ljava/lang/String; marks a getter that takes no arguments and returns a String.
         */
        val PROPERTY_DELEGATES: Array<KMutableProperty1<*, *>> = arrayOf(
            SdkBridgeUtils.createMutableProperty(WeatherPrefs::class.java, "locationCityName", "getLocationCityName()Ljava/lang/String;", 0), SdkBridgeUtils.createMutableProperty(
                WeatherPrefs::class.java, "morningBriefShowDate", "getMorningBriefShowDate()Ljava/lang/String;", 0), SdkBridgeUtils.createMutableProperty(
                WeatherPrefs::class.java, "eveningBriefShowTime", "getEveningBriefShowTime()Ljava/lang/String;", 0), SdkBridgeUtils.createMutableProperty(
                WeatherPrefs::class.java, "weatherWarningContent", "getWeatherWarningContent()Ljava/lang/String;", 0), SdkBridgeUtils.createMutableProperty(
                WeatherPrefs::class.java, "weatherForecastContent", "getWeatherForecastContent()Ljava/lang/String;", 0), SdkBridgeUtils.createMutableProperty(
                WeatherPrefs::class.java, "speedUnit", "getSpeedUnit()Ljava/lang/String;", 0), SdkBridgeUtils.createMutableProperty(
                WeatherPrefs::class.java, "tempUnit", "getTempUnit()Ljava/lang/String;", 0), SdkBridgeUtils.createMutableProperty(
                WeatherPrefs::class.java, "distanceUnit", "getDistanceUnit()Ljava/lang/String;", 0), SdkBridgeUtils.createMutableProperty(
                WeatherPrefs::class.java, "presUnit", "getPresUnit()Ljava/lang/String;", 0), SdkBridgeUtils.createMutableProperty(
                WeatherPrefs::class.java, "precUnit", "getPrecUnit()Ljava/lang/String;", 0), SdkBridgeUtils.createMutableProperty(
                WeatherPrefs::class.java, "clockUnit", "getClockUnit()Ljava/lang/String;", 0), SdkBridgeUtils.createMutableProperty(
                WeatherPrefs::class.java, "dateFormat", "getDateFormat()Ljava/lang/String;", 0) ); }
    /**
     * Each type is inferred from the empty-string default, so every setting here is a String.
     */
    var locationCityName by PrefValue("location_city_name", "", 2);
    var weatherWarningContent by PrefValue("weather_warning_content", "", 2);
    var weatherForecastContent by PrefValue("weather_forecast_content", "", 2);
    /**
     * This name is upper case, unlike every other name in the class. It must stay spelled exactly
     * as is.
     */
    var speedUnit by PrefValue("SPEED_UNIT", "", 2);
    var tempUnit by PrefValue("temp_unit", "", 2);
    var distanceUnit by PrefValue("distance_unit", "", 2);
    var presUnit by PrefValue("pres_unit", "", 2);
    var precUnit by PrefValue("prec_unit", "", 2);
    var clockUnit by PrefValue("clock_unit", "", 2);
    var dateFormat by PrefValue("date_format", "", 2)

    /** The store carries no notification template. */
    override fun getCompatTemplate(): String? = null

    /** Nothing of the store applies to a loader registry. */
    override fun applyTo(style: ModelLoaderRegistry) {
    }
}
