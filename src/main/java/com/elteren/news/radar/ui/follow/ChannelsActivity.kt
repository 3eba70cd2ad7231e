/*
 * Shows the channel explore screen: a list of channel types and a list of channels, under a title
 * bar with a back icon and a fixed title. Back handling is added and the page view is logged
 * before the layout is inflated. Three required views are then checked and bound, and each list
 * gets its own adapter, built when first read. Loading is started by a coroutine launched in this
 * activity's lifecycle scope.
 */
package com.elteren.news.radar.ui.follow

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import app.core.Analytics
import app.core.BackPressedCallbacks
import app.core.CallbackDispatcher2
import app.core.ChannelTypesAdapter
import app.core.ChannelsAdapter
import app.core.ChannelsLazyProvider
import app.core.ChannelsViewModel
import app.core.ChannelsViewModelGetter
import app.core.ClickHandler
import app.core.CommentBinding2
import app.core.CoroutineLauncher
import app.core.FollowingItemDecoration
import app.core.LazyFactory
import app.core.LifecycleScopes
import app.core.AppUtils3
import app.core.ChannelsLoader
import app.core.ViewFinder
import app.core.ViewModelProviderLazy

class ChannelsActivity : BaseActivity() {

    lateinit var binding: CommentBinding2
    val viewModelDelegate = ViewModelProviderLazy(
        ChannelsViewModel::class,
        ChannelsViewModelGetter(this, 1),
        ChannelsViewModelGetter(this, 0),
        ChannelsViewModelGetter(this, 2)
    )
    /**
     * Each read goes through viewModelDelegate.value.
     */
    val viewModel: ChannelsViewModel get() = viewModelDelegate.value
    /**
     * Built on the first read of value, which happens when it is set on rvTypes in onCreate.
     */
    val typesAdapter = LazyFactory.lazySynchronized(
        ChannelsLazyProvider(this, 0)
    )
    /**
     * Built on the first read of value, which happens when it is set on rvChannels in onCreate.
     */
    val channelsAdapter = LazyFactory.lazySynchronized(
        ChannelsLazyProvider(this, 1)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BackPressedCallbacks.addCallback(onBackPressedDispatcher, this, CallbackDispatcher2(this, 7), 2)
        val stringExtra = intent.getStringExtra("from")
        // The explore page-view event is logged only when the caller passed a "from" value.
        if (stringExtra != null) {
            Analytics.getInstance().logEvent("channel_explore_pv", arrayOf<Pair<String, String>>(Pair("from", stringExtra)))
        }

        val view = layoutInflater.inflate(R.layout.activity_channels, null, false)
        val root = view as ConstraintLayout
        // Views are looked up by hand; the first missing one is reported below.
        var id = R.id.rvChannels
        val rvChannels = ViewFinder.findChildViewById(id, view) as RecyclerView?
        if (rvChannels != null) {
            id = R.id.rvTypes
            val rvTypes = ViewFinder.findChildViewById(id, view) as RecyclerView?
            if (rvTypes != null) {
                id = R.id.titleBar
                // Looked up as a plain View because bindTitleBar binds it again into a nested
                // CommentBinding2. From the casts below, its first is the back icon and its third
                // is the title text.
                val titleBar = ViewFinder.findChildViewById(id, view) as View?
                if (titleBar != null) {
                    val titleBarBinding = CommentBinding2.bindTitleBar(titleBar)
                    // From the casts below: first is rvChannels, second is rvTypes and third is
                    // the nested title-bar binding.
                    binding = CommentBinding2(root, rvChannels, rvTypes, titleBarBinding, 1)
                    setContentView(root)

                    AppUtils3.setupEdgeToEdge(this, R.id.container, 14)

                    ((binding.third as CommentBinding2).first as AppCompatImageView).setOnClickListener(ClickHandler(this, 2))
                    ((binding.third as CommentBinding2).third as AppCompatTextView).setText(R.string.explore_channels)
                    (binding.second as RecyclerView).setAdapter(typesAdapter.value as ChannelTypesAdapter)
                    (binding.first as RecyclerView).setAdapter(channelsAdapter.value as ChannelsAdapter)
                    (binding.first as RecyclerView).getItemAnimator()?.changeDuration = 0L
                    (binding.first as RecyclerView).addItemDecoration(FollowingItemDecoration(this))
                    // Launched after both adapters are attached to their lists.
                    CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this), null, ChannelsLoader(this, null), 3)
                    return
                }
            }
        }
        // id holds the first missing view; if rvTypes is absent, for example, the message names
        // R.id.rvTypes.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /** The flag value of this screen's launches when the caller gives none. */
        const val DEFAULT_FLAG = 0
    }
}
