/*
 * Shows the list of followed channels and keeps it in sync with the view model. On creation it
 * logs a page view when the launching intent has a "from" extra, and it makes the system back, the
 * toolbar back icon and the follow-more button all finish the activity. The view model's
 * channelList flow is then fed into a lazily created adapter, but only while the activity is at
 * least STARTED.
 */
package com.elteren.news.radar.ui.follow

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import app.core.ActivityFollowingBinding
import app.core.Analytics
import app.core.AppUtils
import app.core.FollowingAdapter
import app.core.FollowingItemDecoration
import app.core.FollowingViewModel
import app.core.UiUtils
import kotlinx.coroutines.launch

class FollowingActivity : BaseActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    private lateinit var binding: ActivityFollowingBinding
    val viewModel: FollowingViewModel by viewModels()

    /**
     * Created on first access of value, which happens when the adapter is attached to the
     * RecyclerView in onCreate.
     */
    private val followingAdapter = lazy { FollowingAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page-view event is sent only when the intent carries a "from" string extra; without
        // it, nothing is logged.
        intent.getStringExtra("from")?.let {
            Analytics.events().log("channel_following_pv", arrayOf("from" to it))
        }
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        binding = ActivityFollowingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UiUtils.setupEdgeToEdge(this, R.id.container)
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.btnFollowMore.setOnClickListener {
            finish()
        }
        binding.titleBar.tvToolbar.setText(R.string.following)
        binding.recyclerView.adapter = followingAdapter.value
        // INITIAL_VALUE of 0 becomes a 0 ms change duration, so updates from submitList redraw
        // changed rows without a timed change animation.
        binding.recyclerView.itemAnimator?.changeDuration = INITIAL_VALUE.toLong()
        binding.recyclerView.addItemDecoration(FollowingItemDecoration(this@FollowingActivity))
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts when it
            // returns, so lists emitted while stopped are not pushed to the adapter.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.channelList.collect { list ->
                    followingAdapter.value.submitList(list)
                }
            }
        }
    }
}
