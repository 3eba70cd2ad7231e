package app.core

/** Posted on SharedEventBus when a comment push arrives, so the pages that count new comments refresh. */
class NewCommentEvent
