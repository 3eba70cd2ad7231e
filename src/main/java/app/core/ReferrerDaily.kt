package app.core

/**
 * Where the daily detail page was opened from: the daily card on the weather page or the daily
 * weather report push (which shows the close button). Sent as the referrer ordinal.
 */
enum class ReferrerDaily {
    CARD_DAILY,
    NOTI_REPORT,
}
