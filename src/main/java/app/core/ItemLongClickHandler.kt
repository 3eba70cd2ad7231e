/*
 * Handles long clicks for several list rows, chosen by kind, with first and second cast to the
 * types that kind expects. Kinds 0 and 2, and any kind other than 1, show the news's big image
 * using the context of the given view. Kind 1 starts a long-press task on the bookmark activity's
 * view model. The method always returns false, so the long click is reported as not consumed.
 */
package app.core

import android.view.View
import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import info.garlalix.news.model.News

class ItemLongClickHandler(
    val kind: Int,
    val first: Any,
    val second: Any
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        when (kind) {
            0 -> {
                val holder = first as NewsItemHolder
                val news = second as News

                BrowserLauncher
                    .showBigImage(holder.root.context, news.bigImage)
            }

            1 -> {
                val delegate = first as InterestListener
                val holder = second as DelegateViewHolder
                val newsCard = holder.getItem() as DiffItem
                // The position is read at the moment of the press and handed to the task.
                val position = holder.bindingAdapterPosition
                // Rows whose item is not a NewsCard do nothing.
                if (newsCard is NewsCard) {
                    val newsHolder = delegate.owner as MeBookmarkActivity
                    val viewModel = newsHolder.viewModel
                    // Only one long-press task runs at a time
                    if (!viewModel.isProcessing) {
                        // Set before the launch, so that further long presses are ignored for as
                        // long as the flag stays set.
                        viewModel.isProcessing = true
                        CoroutineLauncher.launch(
                            CoroutineScopes.scopeOf(viewModel),
                            AppDispatchers.background,
                            BookmarkLongPressCoroutine(viewModel, position, null),
                            2
                        )
                    }
                }
            }

            2 -> {
                val headerView = first as View
                val news = second as News
                BrowserLauncher.showBigImage(headerView.context, news.bigImage)
            }

            else -> {
                val holder = first as SummaryNewsHolder
                val news = second as News
                BrowserLauncher.showBigImage(holder.root.context, news.bigImage)
            }
        }
        return false
    }
}
