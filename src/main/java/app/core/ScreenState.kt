package app.core

import android.content.Context

/** Whether the screen is on and interactive. */
fun Context.isScreenInteractive(): Boolean = AppUtils3.isScreenInteractive(this)

/** Whether the keyguard (lock screen) is showing. */
fun Context.isKeyguardLocked2(): Boolean = AppUtils3.isKeyguardLocked2(this)
