package app.core

/** Notifications shown for news: the notification number of each news id. */
class NotificationGroup {
    val idsByNews: MutableMap<Any?, Int> = java.util.concurrent.ConcurrentHashMap()
}
