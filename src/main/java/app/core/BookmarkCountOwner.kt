package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the number of bookmarked news, which the bookmark count flow keeps current. */
interface BookmarkCountOwner {
    val bookmarkCount: MutableStateFlow<Int>
}
