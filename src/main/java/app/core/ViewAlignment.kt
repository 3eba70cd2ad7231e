package app.core

/** How a notification view lines up its content; PushNotifications maps it to a code. */
enum class ViewAlignment {
    START,
    CENTER_VERTICAL,
    CENTER_HORIZONTAL,
    END
}
