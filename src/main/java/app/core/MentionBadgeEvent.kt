package app.core

/** How many mentions the user has not opened yet, for the Mention tab's badge. */
data class MentionBadgeEvent(val count: Int)
