package app.core

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent

/**
 * Once the user has unlocked, [intent] is started and [activity] (the lock-screen page) closes;
 * if the unlock is cancelled or fails, the page stays.
 */
fun keyguardDismissCallback(activity: Activity, intent: Intent): KeyguardManager.KeyguardDismissCallback =
    object : KeyguardManager.KeyguardDismissCallback() {
        override fun onDismissSucceeded() {
            activity.startActivity(intent)
            activity.finish()
        }
    }
