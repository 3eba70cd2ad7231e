package app.core

import androidx.core.app.NotificationManagerCompat

/** Cancels a shown notification by its number. */
object NotificationCanceller {
    @JvmStatic
    fun cancel(number: Int) {
        NotificationManagerCompat.from(Analytics.appContext()).cancel(number)
    }
}
