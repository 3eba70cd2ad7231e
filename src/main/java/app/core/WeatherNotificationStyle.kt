package app.core

/** Which of the weather notification's views PushNotifications.bindWeatherViews fills. */
enum class WeatherNotificationStyle {
    CUSTOM,
    BIG,
    HEADS_UP
}
