package app.core

/** A row of the mentions list: a comment notification and whether it was read. */
typealias NotiCommentItemUiState = NotiCommentItem
