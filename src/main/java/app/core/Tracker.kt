package app.core

/** The app's event tracker under the name the view helpers return it by. */
typealias Tracker = AnalyticsTracker2
