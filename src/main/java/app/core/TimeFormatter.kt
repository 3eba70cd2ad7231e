package app.core

/** The date and time texts of news rows: [TimeUtils] under the name the dialogs use. */
typealias TimeFormatter = TimeUtils
