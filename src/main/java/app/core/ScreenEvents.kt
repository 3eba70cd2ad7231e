package app.core

/**
 * When the user last unlocked the device, in SystemClock.elapsedRealtime milliseconds; 0 while
 * the screen is off.
 */
@JvmField
var lastLockScreenTime: Long = 0L
