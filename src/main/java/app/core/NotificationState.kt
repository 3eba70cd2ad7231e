package app.core

/**
 * The system notification setting as a feed saw it: [enabled] is the setting, [handled] is set
 * once the page has acted on the change.
 */
data class NotificationState(val enabled: Boolean, val handled: Boolean)
