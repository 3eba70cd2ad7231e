package app.core

/**
 * Where the weather alert page was opened from: the alert on the weather page or an
 * extreme-weather push (which shows the close button). Sent as the referrer ordinal.
 */
enum class WarningSource {
    CARD_ALERT,
    PUSH_EXTREME,
}

