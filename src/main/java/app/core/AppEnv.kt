package app.core

/** The app's context, preferences and event switches of Analytics, under the name its news-click callers use. */
typealias AppEnv = Analytics
