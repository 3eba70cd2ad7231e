package app.core

/** The flow shortcuts of ActivityTracker2, under the name its collecting callers use. */
typealias FlowUtils = ActivityTracker2
