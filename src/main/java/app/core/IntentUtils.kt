package app.core

/** The intent helpers of ActivityTracker2 (the news an intent carries), under the name its intent callers use. */
typealias IntentUtils = ActivityTracker2
