package app.core

/** The comment row click handler: a [DelegatingHolder2] over the comment view holder. */
typealias CommentClickAction = DelegatingHolder2
