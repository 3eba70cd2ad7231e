package app.core

/**
 * A row of the crash-event table, stored through the insert adapter of [CrashAnalyticsBridge]
 * (type 0). Its columns are bound by that adapter; the callers read none of them.
 */
open class CrashEvent
