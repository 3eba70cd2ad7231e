/*
 * Applies values from several notification-screen flows, with kind choosing how each emitted value
 * is handled. Kind 0 submits category lists to the pager adapter, and kind 1 shows or hides the
 * icon. Kind 2 refreshes the notify badge, and any other kind updates the mention badge with the
 * count it carries. Each instance should be attached only to the flow whose value type matches its
 * kind, because the cast fails otherwise.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.flow.FlowCollector
import app.core.NotificationsCategoryUiState as Category
import app.core.NotifyCountEvent as NotifyBadgeEvent

class StateCollector2(
    private val viewModel: NotificationFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val categories = value as List<Category>
                val adapter = (viewModel.binding.contentView as ViewPager2).adapter
                // The list is dropped if the pager has no adapter or an adapter of another type.
                if (adapter is CategoryPagerAdapter) {
                    adapter.differ.submitList(categories, null)
                }
            }

            1 -> {
                value as IconVisibility
                (viewModel.binding.iconView as AppCompatImageView).visibility =
                    if (value.isVisible) View.VISIBLE else View.GONE
            }

            2 -> {
                // The event's content is not read, and its arrival alone triggers the refresh.
                value as NotifyBadgeEvent
                viewModel.updateNotifyBadge()
            }

            else -> {
                value as BookmarkCountEvent
                viewModel.updateMentionBadge(value.count)
            }
        }
    }
}
