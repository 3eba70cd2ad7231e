package app.core

/** Log tags of the news lists. */
object NewsListTags {
    const val TAG = "NewsList"
}
