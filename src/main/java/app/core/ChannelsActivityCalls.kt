package app.core

import com.elteren.news.radar.ui.follow.ChannelsActivity

/** The channels page's model, made on first use by the page's view-model delegate. */
val ChannelsActivity.viewModel: ChannelsViewModel
    get() = viewModelDelegate.value
