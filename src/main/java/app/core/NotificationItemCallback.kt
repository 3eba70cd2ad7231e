package app.core

/**
 * Hears about the items of a notification list: one closed ([onItemClosed], with whether all are
 * now closed), whether it takes an item ([canHandle]), and makes the empty list a new batch of
 * items is collected into ([createEmptyList]).
 */
interface NotificationItemCallback {
    fun onItemClosed(item: NotificationItem, allClosed: Boolean)

    fun canHandle(item: NotificationItem): Boolean

    fun createEmptyList(): Any
}
