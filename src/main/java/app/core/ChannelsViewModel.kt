package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * "Explore channels": the stored news sources grouped by channel (tag). The left list holds the
 * channels, the right one the sources of the selected channel.
 */
class ChannelsViewModel : ViewModel() {

    /** One channel of the left list. */
    data class ChannelType(
        val id: Long,
        val bigTypeId: Long,
        val title: String,
        val selected: Boolean,
    )

    /** Every stored source. */
    var sources: List<NewsSource> = emptyList()
        private set

    val channelTypes = MutableStateFlow<List<ChannelType>>(emptyList())

    /** The sources of the selected channel. */
    val channelList = MutableStateFlow<List<NewsSource>>(emptyList())

    /** Reads the sources, marks the followed ones and selects the first channel. */
    suspend fun load() {
        val followed = Analytics.channelRepository().followedSources().getOrNull().orEmpty().mapTo(HashSet()) { it.id }
        sources = Analytics.newsRepository().loadSources().map { it.copy(isFollow = it.id in followed) }
        val types = sources
            .distinctBy { it.tagCategoryId to it.tagId }
            .map { ChannelType(it.tagId, it.tagCategoryId, it.tagName ?: "", false) }
        channelTypes.value = types
        selectType(0)
    }

    /** Selects the channel at [position] and shows its sources. */
    fun selectType(position: Int) {
        val types = channelTypes.value
        val chosen = types.getOrNull(position) ?: run {
            channelList.value = emptyList()
            return
        }
        channelTypes.value = types.mapIndexed { index, type -> type.copy(selected = index == position) }
        channelList.value = sources.filter { it.tagId == chosen.id && it.tagCategoryId == chosen.bigTypeId }
    }

    /**
     * Sets the follow flag of source [id] on a new copy of it, so the shown list differs from the
     * one before and its row is drawn again.
     */
    fun setFollow(id: Long, follow: Boolean) {
        sources = sources.map { if (it.id == id) it.copy(isFollow = follow) else it }
        channelList.value = channelList.value.map { if (it.id == id) it.copy(isFollow = follow) else it }
    }

    companion object {
        /** Reads the channels page's sources again, in [viewModel]'s scope. */
        fun refresh(viewModel: ChannelsViewModel) {
            viewModel.viewModelScope.launch { viewModel.load() }
        }
    }
}
