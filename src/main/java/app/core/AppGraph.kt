package app.core

/** The app's shared services under the name the feed and topic code use. */
typealias AppGraph = Analytics

/** The forecast converters under the name the feed collectors use. */
typealias PageEvent = PushTypeUtils

/** The app's shared services under the name the widget code uses. */
typealias AppComponents = Analytics
