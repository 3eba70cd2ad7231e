package app.core

import com.elteren.news.radar.ui.follow.ChannelsActivity
import info.garlalix.news.model.NewsSource

/**
 * The source list of ChannelsActivity: the sources of the selected channel (NewsSource rows, with
 * a follow button). A tap on a row opens the channel's page; the button follows or unfollows it.
 */
class ChannelsAdapter(val activity: ChannelsActivity) : ListHandler() {
    init {
        delegates.register(9, false, ChannelDelegates.create(object : SourceItemListener {
            override fun onSourceClicked(vh: ItemAction, i: Int) = onChannelClicked(vh, i)

            override fun onChannelClicked(vh: ItemAction, i: Int) {
                val source = (vh as DelegateViewHolder).currentItem() as NewsSource
                CommonUtils.openChannelDetail(activity, source, "channels")
            }

            override fun onFollowClicked(vh: ItemAction, i: Int, z: Boolean) {
                val source = (vh as DelegateViewHolder).currentItem() as NewsSource
                val viewModel = activity.viewModelDelegate.value as ChannelsViewModel
                CoroutineLauncher.launch(ViewModelScopes.scopeOf(viewModel), null, ChannelStateJob(viewModel, ChannelItem(source), null), 3)
            }
        }, true))
    }
}
