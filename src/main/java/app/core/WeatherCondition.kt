package app.core

/** The weather shown by a widget's background, by day and by night. */
enum class WeatherCondition {
    Sunny, SunnyNight, Cloud, CloudNight, Fog, FogNight, Overcast, Rain, Thunder, Snow, Unknown
}
