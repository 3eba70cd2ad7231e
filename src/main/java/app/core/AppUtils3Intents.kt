package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/** Puts the push channel a launch came from in "zipNews.referrer", as its ordinal. */
fun AppUtils3.Companion.putLaunchChannel(intent: Intent, channel: Enum<*>) = putReferrerExtra(intent, channel)

/** Puts the source a launch came from in "zipNews.referrer", as its ordinal. */
fun AppUtils3.Companion.putSource(intent: Intent, source: Enum<*>) = putReferrerExtra(intent, source)

fun AppUtils3.Companion.putLaunchSource(intent: Intent, source: Enum<*>) = putReferrerExtra(intent, source)

/**
 * A broadcast [PendingIntent] for [intent] under [requestCode], kept to this app's own receivers;
 * a later one with the same request code replaces the extras.
 */
fun AppUtils3.Companion.getBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent {
    if (intent.component == null && intent.`package` == null) {
        intent.setPackage(context.packageName)
    }
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
    return PendingIntent.getBroadcast(context, requestCode, intent, flags)
}

/** Records in [intent] where the launch came from. */
fun AppUtils3.Companion.putReferrer(intent: Intent, source: Enum<*>) = putReferrerExtra(intent, source)

/** The broadcast PendingIntent for [intent] under [requestCode] (see getBroadcastPendingIntent). */
fun AppUtils3.Companion.createBroadcast(context: Context, requestCode: Int, intent: Intent): PendingIntent =
    getBroadcastPendingIntent(context, requestCode, intent)
