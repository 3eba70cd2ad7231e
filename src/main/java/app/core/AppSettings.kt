package app.core

/** The crash-reporting settings fetched at startup. */
typealias AppSettings = CrashSettings
