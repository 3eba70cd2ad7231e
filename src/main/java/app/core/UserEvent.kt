package app.core

/**
 * Posted on the event bus when the account or a follow changes: [category] says what happened
 * ("login", "logout", "following", "detail") and [data] carries the new value, if any.
 */
data class UserEvent(val category: String, val data: Any?) {
    /** The event's category, under the name the channels page's check reads it by. */
    val name: String
        get() = category
}
