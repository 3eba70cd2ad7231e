/*
 * Wraps a thrown exception as a SettingsResult built with Int.MAX_VALUE.
 */
package app.core

class FailureResult(val exception: Throwable) : SettingsResult(Int.MAX_VALUE)
