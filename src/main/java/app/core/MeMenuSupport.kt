package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

// What the Me page's menu rows read and do, beside the page and its view model.

/** The number of read news, as its text ("0" when none), at the time of the read. */
val MeViewModel.readCount: StateFlow<String>
    get() = MutableStateFlow(uiState.value.getReadNewsCount())

/** The number of bookmarked news, as its text, at the time of the read. */
val MeViewModel.bookmarkCount: StateFlow<String>
    get() = MutableStateFlow(uiState.value.getBookmarkNewsCount())

/** The number of followed sources, as its text, at the time of the read. */
val MeViewModel.followingCount: StateFlow<String>
    get() = MutableStateFlow(uiState.value.flowedSourceCount.toString())

/**
 * Deletes the app's cache files (the cache directory itself stays), measures the cache again and
 * then, on the main thread, lets [dialog] finish through its progress listener.
 */
suspend fun MeFragment.clearCache(dialog: ProcessFinishDialog) {
    withContext(Dispatchers.IO) {
        Analytics.context().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        viewModel.loadCacheSize()
    }
    withContext(Dispatchers.Main) {
        dialog.progress = 1f
        dialog.progressListener?.invoke()
    }
}
