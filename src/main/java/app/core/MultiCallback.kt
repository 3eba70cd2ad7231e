package app.core

/** The multi-interface callback of three captured values and a kind, under its other name. */
typealias MultiCallback = TaskResultHandler2
