package app.core

/** The prefix of the work library's log tags. */
object LogTags {
    const val DEFAULT_TAG = "WM-"
}
