package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The trending feed's callbacks; [kind] picks one:
 *  - 0: the page saw a new setting when shown (the argument, a Boolean); on true the list loads
 *    again if it holds nothing yet or its last load failed;
 *  - 1: a scroll of the list (the argument, a ScrollState): each step updates the scroll to top
 *    button, and nearing the bottom loads the next page when one may be loaded.
 */
class TrendingCallback(private val fragment: TrendingFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> if (arg == true) fragment.viewModel.tryAutoRefresh()
            1 -> when (arg as ScrollState) {
                ScrollState.SCROLLED -> {
                    val layoutManager = (fragment.binding.recyclerView as RecyclerView).layoutManager as? LinearLayoutManager
                    fragment.updateScrollTopButton(layoutManager?.findFirstVisibleItemPosition() ?: 0)
                }
                ScrollState.BOTTOM -> {
                    val viewModel = fragment.viewModel
                    if (viewModel.itemsFlow.value.canReload(false)) viewModel.load(true)
                }
                else -> {}
            }
            else -> throw IllegalArgumentException("TrendingCallback has no kind $kind")
        }
    }
}
