package app.core

/** The count on the mention badge, posted on its bus; 0 clears the badge. */
typealias BookmarkCountEvent = MentionBadgeEvent
