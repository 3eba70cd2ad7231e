package app.core

import android.content.Intent

/**
 * Where the weather alert page was opened from: the alert on the weather page or an
 * extreme-weather push (which shows the close button). Sent as the referrer ordinal.
 */
enum class WarningSource {
    CARD_ALERT,
    PUSH_EXTREME,
}

/** The source in the referrer extra; null when the extra is absent or out of range. */
fun Intent.getWarningSource(): WarningSource? =
    WarningSource.values().getOrNull(getIntExtra("zipNews.referrer", -1))
