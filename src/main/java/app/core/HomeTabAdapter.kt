package app.core

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elteren.news.radar.R

/**
 * The pages of the home tab, one per category name: "Trending" is the trending list, "ForYou" the
 * For You feed and any other name a feed of that category.
 */
class HomeTabAdapter(private val host: Fragment) : FragmentStateAdapter(host) {

    val differ = NewsFeedAdapter.ListDiffer(this)

    fun categoryAt(position: Int): String = differ.currentList[position] as String

    fun titleAt(position: Int): String = when (val category = categoryAt(position)) {
        "ForYou" -> host.getString(R.string.home_tab_for_you)
        "Latest" -> host.getString(R.string.home_tab_latest)
        "Trending" -> host.getString(R.string.home_tab_trending)
        else -> category
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemId(position: Int): Long = categoryAt(position).hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = differ.currentList.any { it.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment = when (val category = categoryAt(position)) {
        "Trending" -> TrendingFragment()
        "ForYou" -> NewsTabFragment()
        else -> NewsListFragment.newInstance(category, titleAt(position))
    }
}
