package app.core

/** Posted when the Notify tab comes into view, so its pages can refresh their badges. */
class NotificationShownEvent
