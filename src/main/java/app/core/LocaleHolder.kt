package app.core

/** The app singleton whose settings hold the device language, as the weather refresh reaches it. */
typealias LocaleHolder = Analytics
