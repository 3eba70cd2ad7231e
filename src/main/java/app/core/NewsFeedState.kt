package app.core

/** The state of a news feed; [isDirty] marks that it must be rebuilt. */
class NewsFeedState {
    @Volatile
    var isDirty: Boolean = false
}
