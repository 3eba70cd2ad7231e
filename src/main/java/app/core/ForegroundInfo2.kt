/*
 * WorkManager's ForegroundInfo under the name this package's foreground tasks use.
 */
package app.core

typealias ForegroundInfo2 = androidx.work.ForegroundInfo
