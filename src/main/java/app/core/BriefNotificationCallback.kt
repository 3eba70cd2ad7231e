package app.core

/** The brief push's notification setup under the name the push code builds it by. */
typealias BriefNotificationCallback = NotificationBuilderAction
