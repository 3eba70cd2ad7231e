package app.core

object WeatherServices {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var weatherConfig: PushHelper

    private val speedServiceDelegate = LazyFactory.lazySynchronized(ServiceFactory(10))
    val speedService: WeatherPrefs
        get() {
            val value = speedServiceDelegate.value
            // If the factory returns another type, this cast throws ClassCastException.
            return value as WeatherPrefs
        }

    private val weatherServiceDelegate = LazyFactory.lazySynchronized(ServiceFactory(11))
    val weatherService: WeatherRepository
        get() {
            val value = weatherServiceDelegate.value
            return value as WeatherRepository
        }

    /** The weather settings store (units, city name, last pushed texts). */
    @JvmStatic
    fun getPrefs(): WeatherPrefs = speedService

    val secondaryService: WeatherPrefs
        get() = speedService

    @JvmStatic
    @JvmName("secondaryPrefs")
    fun getSecondaryService(): WeatherPrefs = speedService

    /** The forecast repository. */
    @JvmStatic
    fun getPrimaryService(): WeatherRepository = weatherService

    @JvmStatic
    @JvmName("weatherConfigValue")
    fun getWeatherConfig(): PushHelper = weatherConfig

    /** The weather settings, under the name the push code reads them by. */
    fun settings(): WeatherPrefs = speedService

    @JvmStatic
    fun getInstance(): WeatherServices = this
}
