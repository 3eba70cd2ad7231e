package app.core

/** The weather shown by a widget's background, by day and by night. */
enum class WeatherCondition {
    // The order is the weather page's background order (WeatherRootView.setWeatherBg reads ordinals).
    Sunny, SunnyNight, Cloud, CloudNight, Fog, FogNight, Overcast, Rain, Thunder, Unknown, Snow
}
