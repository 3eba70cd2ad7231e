package app.core

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import java.lang.reflect.Modifier

/**
 * Makes instances of a class without its constructor ([resolve]); its companion holds the
 * lifecycle scopes, the remote config, today's forecast and the weather of an hour.
 */
abstract class LifecycleScopes {
    /** A new instance of [cls], made without calling a constructor. */
    @Throws(Exception::class)
    abstract fun resolve(cls: Class<*>): Any?

    companion object {
        @JvmStatic
        fun scopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
        @JvmStatic
        fun of(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
        @JvmStatic
        fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
        @JvmStatic
        fun scope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
        @JvmStatic
        fun get(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
        @JvmStatic
        fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

        /** Refuses the classes that can't have instances: interfaces and abstract classes. */
        @JvmStatic
        fun validate(cls: Class<*>) {
            val modifiers = cls.modifiers
            if (Modifier.isInterface(modifiers)) {
                throw UnsupportedOperationException("Interface can't be instantiated! Interface name: " + cls.name)
            }
            if (Modifier.isAbstract(modifiers)) {
                throw UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + cls.name)
            }
        }

        /** When the remote config last arrived (ms), 0 before it has. */
        @JvmStatic
        @Volatile
        var lastConfigFetchTime = 0L

        /** Whether a fetched remote config has arrived since the app started. */
        @JvmStatic
        @Volatile
        var configFetched = false
            private set

        @JvmStatic
        fun onConfigFetched() {
            configFetched = true
        }

        /** Makes sure the remote config instance exists before it's read. */
        @JvmStatic
        fun ensureInitialized() {
            RemoteConfigManager.getInstance()
        }

        @JvmStatic
        fun initialize() = ensureInitialized()

        @JvmStatic
        fun remoteConfig(): RemoteConfigManager = RemoteConfigManager.getInstance()

        @JvmStatic
        fun getRemoteConfig(): RemoteConfigManager = RemoteConfigManager.getInstance()

        /** Today's forecast of the current location: its sunrise and sunset tell night from day. */
        @JvmStatic
        @Volatile
        var todayForecast: DailyForecast? = null

        @JvmStatic
        var dailyForecast: DailyForecast?
            get() = todayForecast
            set(value) {
                todayForecast = value
            }

        /**
         * The weather of [hour] from its three-digit forecast number: the first digit is the cloud
         * cover (0-1 clear, 2-3 and 5 clouds, 4 overcast, 6-9 fog, haze, dust or smoke), the second
         * the precipitation (0 none, 1-3 light to heavy, 4 thunderstorms), the third its kind
         * (2 snow).
         */
        @JvmStatic
        fun conditionOf(hour: HourlyForecast): WeatherCondition {
            // A leading day/night letter ("d210", "n000") is dropped, as the condition texts do.
            val number = hour.forecastNumber.trim().let { if (it.isNotEmpty() && !it[0].isDigit()) it.substring(1) else it }
            if (number.length < 3 || !number.all { it.isDigit() }) return WeatherCondition.Unknown
            val cover = number[0] - '0'
            val precipitation = number[1] - '0'
            val kind = number[2] - '0'
            if (precipitation == 4) return WeatherCondition.Thunder
            if (precipitation in 1..3) return if (kind == 2) WeatherCondition.Snow else WeatherCondition.Rain
            val night = with(ForecastUtils) { hour.isNightTime(todayForecast?.sunRise ?: "07:00", todayForecast?.sunSet ?: "18:00") }
            return when (cover) {
                0, 1 -> if (night) WeatherCondition.SunnyNight else WeatherCondition.Sunny
                2, 3, 5 -> if (night) WeatherCondition.CloudNight else WeatherCondition.Cloud
                4 -> WeatherCondition.Overcast
                6, 7, 8, 9 -> if (kind == 5 || kind == 6) WeatherCondition.Rain
                    else if (night) WeatherCondition.FogNight else WeatherCondition.Fog
                else -> WeatherCondition.Unknown
            }
        }
    }
}
