package app.core

/** The language the news are requested in. */
fun Analytics.query(): String = settings().languageCode
