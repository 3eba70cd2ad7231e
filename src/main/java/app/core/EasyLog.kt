package app.core

/** The app's log holder under the name the ad listeners use. */
typealias EasyLog = LoggerHolder
