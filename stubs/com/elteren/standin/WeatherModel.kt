// Stand-in for the maker's weather server: a forecast worked out from the coordinates and the date.
package com.elteren.standin

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.tan

/**
 * weather/forecast (lat, lon, location, language): current, 24 hourly and 10 daily entries and a
 * warning, with the field names of the app's weather models (WeatherForecast, CurrentForecast,
 * HourlyForecast, DailyForecast, WarningForecast). The values follow from latitude, longitude,
 * season and hour with a fixed hash for the day-to-day changes, so the same place and hour always
 * give the same answer. Units: °C, m/s, hPa, mm, km; times are epoch ms, the zone is the
 * longitude's (lon / 15 hours); sunRise and sunSet are local "HH:mm".
 */
class WeatherModel {

    private class Hour(
        val time: Long, val localHour: Int, val temperature: Double, val cloud: Int, val humidity: Int,
        val precipitation: Double, val pop: Int, val windSpeed: Double, val windDirection: String,
        val pressure: Int, val uv: Int, val visibility: Double, val day: Boolean,
    ) {
        val dewPoint: Int get() = (temperature - (100 - humidity) / 5.0).roundToInt()
        val realFeel: Int
            get() {
                var feel = temperature - windSpeed * 0.7
                if (temperature > 25 && humidity > 60) feel += (humidity - 60) / 5.0
                return feel.roundToInt()
            }
        val code: String get() = conditionCode(day, cloud, precipitation, temperature)
    }

    fun forecast(r: Request): JsonElement {
        val lat = r.double("lat") ?: r.double("latitude") ?: return StandInStore.result(400, "lat is required")
        val lon = r.double("lon") ?: r.double("lng") ?: r.double("longitude") ?: return StandInStore.result(400, "lon is required")
        if (abs(lat) > 90 || abs(lon) > 180) return StandInStore.result(400, "coordinates out of range")
        val now = System.currentTimeMillis()
        val zoneHours = (lon / 15).roundToInt()
        val zoneMs = (zoneHours * HOUR).toInt()
        val thisHour = now - now % HOUR
        val place = Place(lat, lon, zoneMs)

        val hours = (0 until 24).map { place.hour(thisHour + it * HOUR) }
        val current = hours.first()
        val sixHours = hours.take(6).sumOf { it.precipitation }
        val localToday = (now + zoneMs) / DAY
        val days = (0 until 10).map { localToday + it }

        val currentJson = StandInStore.obj(
            "cloudCover" to current.cloud, "observationTimeMills" to current.time, "timeZoneOffsetMills" to zoneMs,
            "dewPoint" to current.dewPoint, "precipitation" to round1(current.precipitation), "humidity" to current.humidity,
            "forecastNumber" to current.code, "pressure" to current.pressure, "precipitationOverSix" to round1(sixHours),
            "realFeel" to current.realFeel, "windDirection" to current.windDirection,
            "temperature" to current.temperature.roundToInt(), "uvIndex" to current.uv,
            "visibilityText" to "${round1(current.visibility)} km", "windSpeed" to round1(current.windSpeed),
        )
        val hourlyJson = hours.map { h ->
            StandInStore.obj(
                "cloudCover" to h.cloud, "observationTimeMills" to h.time, "timeZoneOffsetMills" to zoneMs,
                "dewPoint" to h.dewPoint, "humidity" to h.humidity, "precipitation" to round1(h.precipitation),
                "probabilityOfPrecipitation" to h.pop, "forecastNumber" to h.code, "pressure" to h.pressure,
                "windSpeed" to round1(h.windSpeed), "realFeel" to h.realFeel, "temperature" to h.temperature.roundToInt(),
                "uvIndex" to h.uv, "windDirection" to h.windDirection, "weatherText" to conditionText(h.code),
                "snowProbability" to if (h.temperature <= 1) h.pop else 0,
                "rainProbability" to if (h.temperature > 1) h.pop else 0,
                "rain" to round1(h.precipitation).toString(), "visibility" to round1(h.visibility),
            )
        }
        val dailyJson = days.mapIndexed { index, day -> dayJson(place, day, zoneMs, index == 0) }
        val today = days.first().let { day -> (0 until 24).map { place.hour(day * DAY - zoneMs + it * HOUR) } }

        val forecast = JsonObject()
        forecast.add("currentForecast", currentJson)
        forecast.add("hourlyForecast", StandInStore.element(hourlyJson))
        forecast.add("dailyForecast", StandInStore.element(dailyJson))
        forecast.add("warningForecast", warning(today, localToday, zoneMs, zoneHours, r.str("language")))
        forecast.addProperty("aqi", (20 + place.noise(localToday, 9) * 80).roundToInt())
        forecast.addProperty("lat", lat)
        forecast.addProperty("lon", lon)
        forecast.addProperty("lid", locationId(lat, lon))
        forecast.addProperty("timeZoneOffsetMills", zoneMs)
        forecast.addProperty("updateTimeMills", now)
        return StandInStore.obj("code" to 0, "data" to forecast, "message" to "success")
    }

    private fun dayJson(place: Place, day: Long, zoneMs: Int, today: Boolean): JsonObject {
        val start = day * DAY - zoneMs
        val hours = (0 until 24).map { place.hour(start + it * HOUR) }
        val high = hours.maxBy { it.temperature }
        val low = hours.minBy { it.temperature }
        val noon = hours[14]
        val night = hours[2]
        val (rise, set) = place.sun(day)
        return StandInStore.obj(
            "highTemperature" to high.temperature.roundToInt(), "lowTemperature" to low.temperature.roundToInt(),
            "observationTimeMills" to start, "timeZoneOffsetMills" to zoneMs,
            "humidityAvg" to hours.map { it.humidity }.average().roundToInt(), "sunRise" to rise, "sunSet" to set,
            "cloudAvg" to hours.map { it.cloud }.average().roundToInt(), "probabilityOfPrecipitation" to hours.maxOf { it.pop },
            "precipitation" to round1(hours.sumOf { it.precipitation }), "uvIndex" to hours.maxOf { it.uv },
            "forecastNumber" to conditionCode(true, noon.cloud, hours.sumOf { it.precipitation } / 8, noon.temperature),
            "nightForecastNumber" to night.code, "windDirection" to noon.windDirection,
            "realFeelHigh" to high.realFeel, "realFeelLow" to low.realFeel, "dewPoint" to noon.dewPoint,
            "moonPhase" to moonPhase(start + 12 * HOUR), "pressure" to noon.pressure,
            "weatherText" to conditionText(conditionCode(true, noon.cloud, hours.sumOf { it.precipitation } / 8, noon.temperature)),
            "windSpeed" to round1(hours.map { it.windSpeed }.average()), "todayForecast" to today,
        )
    }

    /** A warning when today is very hot, very cold, very wet or very windy; otherwise all fields empty. */
    private fun warning(today: List<Hour>, day: Long, zoneMs: Int, zoneHours: Int, language: String?): JsonObject {
        val high = today.maxOf { it.temperature }
        val low = today.minOf { it.temperature }
        val rain = today.sumOf { it.precipitation }
        val wind = today.maxOf { it.windSpeed }
        val found: Triple<String, String, String>? = when {
            high >= 35 -> Triple("Heat Advisory", "O", "Temperatures up to ${high.roundToInt()} °C are expected.")
            low <= -10 -> Triple("Extreme Cold Warning", "O", "Temperatures down to ${low.roundToInt()} °C are expected.")
            rain >= 20 -> Triple("Flood Watch", "Y", "Up to ${rain.roundToInt()} mm of rain may fall today.")
            wind >= 12 -> Triple("Wind Advisory", "Y", "Gusts up to ${wind.roundToInt()} m/s are expected.")
            else -> null
        }
        val zone = "UTC" + (if (zoneHours >= 0) "+" else "-") + abs(zoneHours)
        return StandInStore.obj(
            "event" to found?.first, "locale" to found?.let { language ?: "en" }, "tz" to found?.let { zone },
            "urgency" to found?.let { "Expected" }, "severity" to found?.let { if (it.second == "O") "Severe" else "Moderate" },
            "certainty" to found?.let { "Likely" }, "expires" to found?.let { (((day + 1) * DAY - zoneMs) / 1000).toInt() },
            "title" to found?.first, "description" to found?.third, "grade" to found?.second,
        )
    }

    /** The weather of one place at any hour, from its climate plus a fixed per-day and per-hour hash. */
    private class Place(val lat: Double, val lon: Double, val zoneMs: Int) {
        private val latKey = (lat * 100).roundToLong()
        private val lonKey = (lon * 100).roundToLong()

        /** A number in [0, 1) fixed by the place, the time bucket and the salt. */
        fun noise(bucket: Long, salt: Int): Double {
            var x = latKey * 0x9E3779B97F4A7C15uL.toLong() xor (lonKey * 0xC2B2AE3D27D4EB4FuL.toLong()) xor
                (bucket * 0x165667B19E3779F9L) xor salt.toLong() * 0x27D4EB2F165667C5L
            x = (x xor (x ushr 30)) * -0x40a7b892e31b1a47L
            x = (x xor (x ushr 27)) * -0x6b2fb644ecceee15L
            x = x xor (x ushr 31)
            return (x ushr 11).toDouble() / (1L shl 53).toDouble()
        }

        fun hour(time: Long): Hour {
            val local = time + zoneMs
            val day = Math.floorDiv(local, DAY)
            val localHour = (Math.floorMod(local, DAY) / HOUR).toInt()
            val hourKey = Math.floorDiv(time, HOUR)
            val dayOfYear = dayOfYear(day)

            val dayCloud = noise(day, 1) * 100
            val cloud = (dayCloud + (noise(hourKey, 2) - 0.5) * 30).coerceIn(0.0, 100.0).roundToInt()
            val mean = 28 - 0.45 * abs(lat)
            val seasonal = -cos(2 * PI * (dayOfYear - 15) / 365.0) * 0.25 * abs(lat) * (if (lat >= 0) 1 else -1)
            val dayMean = mean + seasonal + (noise(day, 3) - 0.5) * 6
            val swing = 3 + 4 * (1 - cloud / 100.0)
            val temperature = dayMean + swing * cos(2 * PI * (localHour - 15) / 24.0)
            val pop = ((cloud - 45) * 1.6 + (noise(hourKey, 4) - 0.5) * 20).coerceIn(0.0, 100.0).roundToInt()
            val precipitation = if (pop >= 55) (pop - 50) / 10.0 * (0.3 + noise(hourKey, 5)) else 0.0
            val humidity = (35 + cloud * 0.45 + (if (precipitation > 0) 15 else 0) + (noise(hourKey, 6) - 0.5) * 10)
                .coerceIn(10.0, 100.0).roundToInt()
            val windSpeed = 1 + noise(day, 7) * 7 + noise(hourKey, 8) * 2
            val direction = DIRECTIONS[((noise(day, 10) * 8).toInt() + (if (noise(hourKey, 11) > 0.8) 1 else 0)) % 8]
            val pressure = (1013 + (noise(day, 12) - 0.5) * 24 - cloud / 10.0).roundToInt()
            val (rise, set) = sunMinutes(day)
            val minute = localHour * 60 + 30
            val isDay = minute in rise until set
            val uv = if (!isDay) 0 else {
                val height = sin(PI * (minute - rise) / (set - rise).toDouble())
                ((11 - abs(lat) / 8) * height * (1 - cloud / 150.0)).coerceAtLeast(0.0).roundToInt()
            }
            val visibility = (20 - cloud / 10.0 - precipitation * 2).coerceIn(1.0, 20.0)
            return Hour(
                time, localHour, temperature, cloud, humidity, precipitation, pop, windSpeed, direction, pressure, uv,
                visibility, isDay,
            )
        }

        /** Sunrise and sunset in local minutes of the day. */
        fun sunMinutes(day: Long): Pair<Int, Int> {
            val declination = Math.toRadians(23.44) * sin(2 * PI * (284 + dayOfYear(day)) / 365.0)
            val cosH = (-tan(Math.toRadians(lat)) * tan(declination)).coerceIn(-1.0, 1.0)
            val halfDayMinutes = Math.toDegrees(acos(cosH)) / 15 * 60
            val noon = 12 * 60 + (zoneMs / 60_000.0 - lon * 4)
            val rise = (noon - halfDayMinutes).roundToInt().coerceIn(0, 24 * 60 - 1)
            val set = (noon + halfDayMinutes).roundToInt().coerceIn(rise + 1, 24 * 60)
            return rise to set
        }

        fun sun(day: Long): Pair<String, String> {
            val (rise, set) = sunMinutes(day)
            return hm(rise) to hm(set.coerceAtMost(24 * 60 - 1))
        }
    }

    companion object {
        const val HOUR = 3_600_000L
        const val DAY = 86_400_000L

        private val DIRECTIONS = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")
        private val MOON_PHASES = arrayOf(
            "New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous",
            "Full Moon", "Waning Gibbous", "Last Quarter", "Waning Crescent",
        )

        /** A reference new moon (2000-01-06 18:14 UTC) and the synodic month. */
        private const val NEW_MOON_MS = 947_182_440_000L
        private const val SYNODIC_MS = 29.530588 * DAY

        /** A positive id per 0.01° cell, as the weather database keys forecasts by it. */
        fun locationId(lat: Double, lon: Double): Long =
            ((lat * 100).roundToLong() + 9000) * 100_000L + ((lon * 100).roundToLong() + 18000) + 1

        /**
         * The condition code the app's icons and texts read: "d" or "n", then cloud cover 0-4,
         * precipitation 0-4 and its kind (0 rain, 1 sleet, 2 snow), e.g. "d000" clear day, "n220"
         * moderate rain at night, "d412" light snow under overcast sky.
         */
        fun conditionCode(day: Boolean, cloud: Int, precipitation: Double, temperature: Double): String {
            val rate = when {
                precipitation < 0.1 -> 0
                precipitation < 1 -> 1
                precipitation < 4 -> 2
                precipitation < 10 -> 3
                else -> 4
            }
            var cover = (cloud / 20).coerceIn(0, 4)
            if (rate > 0 && cover == 0) cover = 1
            val kind = if (rate == 0) 0 else if (temperature <= 0) 2 else if (temperature <= 2) 1 else 0
            return (if (day) "d" else "n") + cover + rate + kind
        }

        fun conditionText(code: String): String {
            val cover = code[1] - '0'
            val rate = code[2] - '0'
            val kind = code[3] - '0'
            if (rate == 0) return arrayOf("Clear", "Mostly clear", "Partly cloudy", "Cloudy", "Overcast")[cover]
            val what = arrayOf("rain", "sleet", "snow")[kind]
            return arrayOf("", "Light ", "", "Heavy ", "Very heavy ")[rate].let { if (it.isEmpty()) what.replaceFirstChar { c -> c.uppercase() } else it + what }
        }

        fun moonPhase(time: Long): String {
            val age = Math.floorMod(time - NEW_MOON_MS, SYNODIC_MS.toLong()) / SYNODIC_MS
            return MOON_PHASES[((age * 8) + 0.5).toInt() % 8]
        }

        private fun dayOfYear(epochDay: Long): Int = java.time.LocalDate.ofEpochDay(epochDay).dayOfYear

        private fun hm(minutes: Int): String = String.format("%02d:%02d", minutes / 60, minutes % 60)

        private fun round1(value: Double): Double = (value * 10).roundToLong() / 10.0
    }
}
