package app.core

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.ui.WeatherActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The home tab: a header with the followed place and its weather, and the feed pages (For You,
 * Latest, Trending and the category tabs) under a tab strip. Tab events go to the page shown.
 */
class HomeFragment : BaseFragment(R.layout.fragment_home), HomeHost, View.OnClickListener {

    class HomeBinding(val root: View) {
        val header = HeaderBindingHolder(root.findViewById(R.id.header))
        val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
        val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)
    }

    lateinit var binding: HomeBinding

    /** The For You feed, which also holds the home tabs, the place and its weather. */
    val viewModel: NewsFeedViewModel by lazy { NewsListFragment.feedViewModel(this, "ForYou") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = HomeBinding(view)
        val adapter = HomeTabAdapter(this)
        adapter.differ.submitList(DEFAULT_TABS, null)
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = adapter.titleAt(position)
        }.attach()
        binding.header.root.setOnClickListener(ClickHandler(this, 11))
        binding.header.root.findViewById<View>(R.id.tvSearch).setOnClickListener(ClickHandler(this, 11))

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.location.stateFlow.collect(HomeStateCollector(this@HomeFragment, 0)) }
                launch { viewModel.selectedTag.collect(HomeStateCollector(this@HomeFragment, 1)) }
                launch {
                    viewModel.tabs
                        .map { DEFAULT_TABS + it.filterIsInstance<String>().filter { tab -> tab !in DEFAULT_TABS } }
                        .collect(HomeStateCollector(this@HomeFragment, 2))
                }
                // The header's weather follows the place: its forecast is fetched (GeoLocationFetcher2)
                // and the stored one shown.
                launch {
                    viewModel.location.stateFlow.filterNotNull().collectLatest {
                        launch { GeoLocationFetcher2().run() }
                        GeoLocationCollector(viewModel)(this)
                    }
                }
            }
        }
        // A unit change (the unit settings page) binds the shown forecast again; collected while the
        // view lives, so a change made on another page is not missed.
        viewLifecycleOwner.lifecycleScope.launch { collectLocation(this@HomeFragment) }
    }

    /** The header's search field opens the search page; the rest of the header, the weather page. */
    override fun onClick(view: View) {
        val page = if (view.id == R.id.tvSearch) SearchAndHotNewsActivity::class.java else WeatherActivity::class.java
        startActivity(Intent(requireContext(), page))
    }

    /** Shows the current temperature in the header. */
    fun bindWeather(forecast: WeatherForecast) {
        binding.header.temperatureText.text = ForecastUtils.formatTemperatureInt(forecast.currentForecast.temperature)
    }

    private fun currentPage(): HomeHost? {
        if (view == null) return null
        val adapter = binding.viewPager.adapter as? HomeTabAdapter ?: return null
        if (adapter.itemCount == 0) return null
        // FragmentStateAdapter tags each page "f" + its item id.
        val tag = "f" + adapter.getItemId(binding.viewPager.currentItem)
        return childFragmentManager.findFragmentByTag(tag) as? HomeHost
    }

    override fun hasContent(): Boolean = currentPage()?.hasContent() ?: false

    override fun onTabReselected() {
        currentPage()?.onTabReselected()
    }

    override fun canGoBack(): Boolean = currentPage()?.canGoBack() ?: false

    override fun onPageReset() {
        currentPage()?.onPageReset()
    }

    companion object {
        const val TAG = "HomeFragment"

        /** The pages every home tab has, before the category tabs. */
        val DEFAULT_TABS: List<String> = listOf("ForYou", "Latest", "Trending")

        @JvmStatic
        fun bindWeather(owner: HomeFragment, weather: WeatherForecast) {
            owner.bindWeather(weather)
        }
    }
}
