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
}
