package app.core

/** The intent helpers of ActivityTracker2 (the news an intent carries), under the name the push builders use. */
typealias IntentExtras = ActivityTracker2
