package app.core

/**
 * "weather_prefs" names this store; changing it orphans all values saved under it.
 */
class WeatherPrefs() : BaseAdWrapper("weather_prefs") {

    companion object {
        /**
         * Each descriptor pairs a property name with its JVM getter signature; all of them are
         * String-typed.
         */
        val PROPERTY_DELEGATES: Array<PropertyDescriptor> = arrayOf(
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
     * Every value defaults to an empty string, so an unset entry reads as "" rather than null.
     */
    val locationCityName = PrefValue("location_city_name", "", 2);
    val weatherWarningContent = PrefValue("weather_warning_content", "", 2);
    val weatherForecastContent = PrefValue("weather_forecast_content", "", 2);
    /**
     * This stored key is upper-case, unlike its siblings. Changing any key string loses values
     * already saved under the old one.
     */
    val speedUnit = PrefValue("SPEED_UNIT", "", 2);
    val tempUnit = PrefValue("temp_unit", "", 2);
    val distanceUnit = PrefValue("distance_unit", "", 2);
    val presUnit = PrefValue("pres_unit", "", 2);
    val precUnit = PrefValue("prec_unit", "", 2);
    val clockUnit = PrefValue("clock_unit", "", 2);
    val dateFormat = PrefValue("date_format", "", 2)
}
