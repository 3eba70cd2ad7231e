package app.core

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elteren.news.radar.R
import kotlinx.coroutines.launch

class NotificationFragment : BaseFragment(R.layout.fragment_notification), NewsListScreen {

    /** The News page's list, once that page's view exists; its options menu acts on it. */
    override val listView: RecyclerView? get() = view?.findViewById(R.id.recyclerView)

    lateinit var binding: ScreenBinding
    var selectedTab = 0
    private val settingsFlow: SettingsFlow by activityViewModels()
    private val viewModel: NotificationViewModel by activityViewModels()
    private val tabListener = lazy(InitializerLambda(this, 24))

    companion object {
        val TAG: String = NotificationFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        shouldShowOneTap(this, activity, "notify")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // id holds the last ID looked up, so the exception below names the first missing view.
        var id = R.id.ivOptions
        val ivOptions = ViewLookup.findChildView(id, view) as AppCompatImageView?
        if (ivOptions != null) {
            id = R.id.tabLayout
            val tabLayout = ViewLookup.findChildView(id, view) as TabLayout?
            if (tabLayout != null) {
                id = R.id.viewPager2
                val viewPager2 = ViewLookup.findChildView(id, view) as ViewPager2?
                if (viewPager2 != null) {
                    // binding is assigned only on this path; if any of the three views is missing,
                    // the method throws.
                    binding = ScreenBinding(view as LinearLayoutCompat, ivOptions, tabLayout, viewPager2, 10)

                    ivOptions.setOnClickListener(ClickHandler(this, 23))

                    val categoryAdapter = CategoryPagerAdapter(this)
                    viewPager2.adapter = categoryAdapter
                    TabLayoutMediator(
                        tabLayout,
                        viewPager2,
                        DispatchCallback(16, this, categoryAdapter),
                    ).attach()
                    // Up to two pages on each side of the current page stay alive.
                    viewPager2.offscreenPageLimit = 2
                    viewLifecycleOwner.lifecycleScope.launch { viewModel.categories.collect(StateCollector2(this@NotificationFragment, 0)) }

                    viewLifecycleOwner.lifecycleScope.launch {
                        // Collection pauses while the fragment is not resumed.
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            SharedEventBus.flowFor(NotificationShownEvent::class.java).collect {
                                updateNotifyBadge()
                            }
                        }
                    }

                    viewLifecycleOwner.lifecycleScope.launch {
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            SharedEventBus.flowFor(NotifyCountEvent::class.java).collect {
                                updateNotifyBadge()
                            }
                        }
                    }

                    viewLifecycleOwner.lifecycleScope.launch {
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            SharedEventBus.flowFor(MentionBadgeEvent::class.java).collect {
                                updateMentionBadge((it as MentionBadgeEvent).count)
                            }
                        }
                    }

                    viewLifecycleOwner.lifecycleScope.launch {
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            viewModel.inAppMessageFlow.collect {
                                updateNotifyBadge()
                            }
                        }
                    }

                    val model = viewModel
                    // The counts load in separate launches on the activity-scoped model, so
                    // neither waits for the other.
                    model.viewModelScope.launch {
                        model.loadNotifyCount()
                    }
                    model.viewModelScope.launch {
                        model.loadMentionCount()
                    }
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The listener is added when shown and removed when hidden. lazy gives one instance, so the
     * same object is removed. The posted event reaches this fragment's own collector, which
     * refreshes the notify badge.
     */
    override fun onShownChange(show: Boolean) {
        val logger = LoggerProvider.logger
        logger.tag(TAG)
        logger.debug("onShownChange $show $show")
        if (show) {
            SharedEventBus.flowFor(NotificationShownEvent::class.java).post(NotificationShownEvent())
            (binding.tabLayout as TabLayout).addOnTabSelectedListener(tabListener.value as TabLayoutOnTabSelectedListener)
        } else {
            (binding.tabLayout as TabLayout).removeOnTabSelectedListener(tabListener.value as TabLayoutOnTabSelectedListener)
        }
    }

    fun updateMentionBadge(i: Int) {
        val logger = LoggerProvider.logger
        logger.tag(TAG)
        logger.debug("MentionBadgeEvent $i")
        (binding.tabLayout as TabLayout).getTabAt(2)?.removeBadge()
        if (selectedTab != 2 && i > 0) {
            (binding.tabLayout as TabLayout).getTabAt(2)?.apply {
                orCreateBadge.applyMentionBadge(requireContext())
            }
        } else {
            (binding.tabLayout as TabLayout).getTabAt(0)?.let {
                if (it.badge != null) {
                    updateNotifyBadge()
                }
            }
        }
    }

    fun updateNotifyBadge() {
        // With no stored count, -1 is read, which fails the > 0 test, so no badge shows.
        val res = (Analytics.preferences().read(-1, "notify_msg_count") as Number).toInt()
        (binding.tabLayout as TabLayout).getTabAt(0)?.removeBadge()
        if (selectedTab != 0 && res > 0) {
            (binding.tabLayout as TabLayout).getTabAt(0)?.apply {
                orCreateBadge.applyCountBadge((binding.rootView as LinearLayoutCompat).context, res)
            }
        } else {
            (binding.tabLayout as TabLayout).getTabAt(2)?.let {
                if (it.badge != null) {
                    // 1 is passed only to take the positive-count path; the actual mention count
                    // isn't needed to keep the badge.
                    updateMentionBadge(1)
                }
            }
        }
    }
}
