/*
 * A no-argument callback for a TrendingFragment. Kind 0 just returns the fragment. Any other kind
 * asks the view model to prefetch around the list's visible items.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Lambda

class AdapterRefreshAction(val owner: TrendingFragment, private val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> owner
        else -> {
            // The cast gives the view model the layout manager that knows the visible range.
            owner.viewModel.prefetchVisible(owner.adapter.items, (owner.binding.listView as RecyclerView).layoutManager)
            Unit
        }
    }
}
