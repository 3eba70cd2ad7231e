/*
 * Names Kotlin's duration unit type for the app's time scales.
 */
package app.core

typealias TimeUnitScale = kotlin.time.DurationUnit
