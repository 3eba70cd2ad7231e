package app.core

/** Posted when the user has seen the mentions list, so its mentions count as read. */
class MentionReadEvent
