/*
 * Registers a single row delegate for channel-type items: the holder sets its click listener once
 * when created, and each bind writes the item's title and selected flag onto the row's root text
 * view.
 */
package app.core

import com.elteren.news.radar.ui.follow.ChannelsActivity

/** The channel list of ChannelsActivity (ChannelsViewModel.ChannelType rows); a tap selects the channel. */
class ChannelTypesAdapter(val activity: ChannelsActivity) : ListHandler() {
    init {
        delegates.register(18, false, ItemViewDelegate(
            BindingFactory(18),
            { item: Any?, _: List<*>, _: Int -> item is ChannelTypeItem },
            { holder: DelegateViewHolder ->
                val binding = holder.binding as ExploreChannelTypeBinding
                // The item is read when the tap happens, so this one listener acts on whatever
                // item the holder shows by then.
                holder.root.setOnClickListener {
                    val viewModel = activity.viewModelDelegate.value as ChannelsViewModel
                    val type = holder.currentItem() as ChannelTypeItem
                    CoroutineLauncher.launch(ViewModelScopes.scopeOf(viewModel), null, ChannelTypeJob(viewModel, type, null), 3)
                }
                // The bind block runs again on every bind, so a changed selected flag redraws the
                // row.
                holder.bind { _: List<Any?> ->
                    val type = holder.item as ChannelTypeItem
                    binding.root.text = type.title
                    binding.root.isSelected = type.selected
                }
            },
            BindingInflaterLambda(1, 0)
        ))
    }
}
