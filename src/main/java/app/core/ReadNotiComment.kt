package app.core

/** The stored mark that a comment notification was read. */
typealias ReadNotiComment = NotiMentionsEntity
