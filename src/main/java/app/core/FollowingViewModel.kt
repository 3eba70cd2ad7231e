package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The Following page: the sources the user follows. The list is reloaded when a follow changes
 * anywhere else in the app (a FeedState event), and after a toggle on this page.
 */
class FollowingViewModel : ViewModel() {

    /** The rows the page shows: the followed sources, or one error row offering a retry. */
    val channelList = MutableStateFlow<List<Any>>(emptyList())

    /** The rows of [channelList], read-only, for collectors bound to the page's lifecycle. */
    fun getLocationState(): StateFlow<List<Any>> = channelList

    init {
        viewModelScope.launch { LogoutEventCollector(this@FollowingViewModel).collect() }
        loadFollowing(this)
    }

    suspend fun reload() {
        val result = Analytics.channelRepository().followedSources()
        val sources: List<NewsSource> = result.getOrNull().orEmpty()
        channelList.value = if (result.isFailure && sources.isEmpty()) {
            listOf(ErrorUiState { loadFollowing(this) })
        } else {
            sources.map { it.copy(isFollow = true) }
        }
    }

    /** The background job of the page: the same reload. */
    suspend fun doWork() {
        reload()
    }

    companion object {
        fun loadFollowing(viewModel: FollowingViewModel) {
            viewModel.viewModelScope.launch { viewModel.reload() }
        }
    }

    /** True when the user follows no source (an error row doesn't count as one). */
    fun isEmpty(): Boolean = channelList.value.none { it is NewsSource }
}
