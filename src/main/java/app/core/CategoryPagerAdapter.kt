/*
 * Supplies ViewPager2 pages for notification categories, with the list held by the AsyncListDiffer
 * deciding the page count, each page's identity and which fragment it creates. Page ids are the
 * hash of the category id. getItemId and containsItem must hash the same way so the pager can keep
 * or drop saved fragment state when the list changes.
 */
package app.core

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

class CategoryPagerAdapter(fragment: NotificationFragment) : FragmentStateAdapter(fragment) {
    val differ = AsyncListDiffer<NotificationsCategoryUiState>(this, ItemDiffCallback(3) as DiffUtil.ItemCallback<NotificationsCategoryUiState>)

    override fun createFragment(position: Int): BaseFragment {
        val itemId = differ.currentList[position].categoryId
        return when (itemId) {
            "News" -> FollowViewModel().also {
                it.arguments = ActivityTracker2.createBundle(Pair("category_id", itemId))
            }

            "Reaction" -> ReactionCategoryFragment().also {
                it.arguments = ActivityTracker2.createBundle(Pair("category_id", itemId))
            }

            "Mention" -> MentionFragment().also {
                it.arguments = ActivityTracker2.createBundle(Pair("category_id", itemId))
            }

            else -> {
                // A category id other than the three listed makes page creation throw.
                throw Exception("itemId is not supported")
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return differ.currentList[position].categoryId.hashCode().toLong()
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun containsItem(itemId: Long): Boolean {
        return differ.currentList.any { it.categoryId.hashCode().toLong() == itemId }
    }
}
