package app.core

/** The analytics tracker weather events are logged with: the app's tracker. */
fun WeatherServices.analytics(): AnalyticsTracker2 = Analytics.tracker()
