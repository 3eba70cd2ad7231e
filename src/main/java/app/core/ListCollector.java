/*
 * Flow collector that, depending on type, either updates the news feed screen or handles read-more
 * reaction events. Type 0 receives a list, sets the swipe-refresh spinner from the view model's
 * feed state and submits the list to the fragment's adapter together with a follow-up runnable.
 * Any other type tracks the event's news id and may ask the view model to refresh.
 */
package app.core;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ListCollector implements FlowCollector {
    public final int type;
    public final AdResult2 fragment;

    public ListCollector(AdResult2 fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation2) {
        switch (this.type) {
            case 0:
                List list = (List) obj;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ((DialogNewsMoreBinding) this.fragment.binding).swipeRefresh;
                NewsFeedViewModel newsFeedViewModel = (NewsFeedViewModel) this.fragment.viewModel;
                // The spinner follows the feed state value current when the list arrives, not the
                // list's contents.
                swipeRefreshLayout.setRefreshing(((FeedState) newsFeedViewModel.feedState.getValue()).isRefreshing());
                this.fragment.getAdapter().submitList(list, new DispatchRunnable4(this.fragment, 13));
                return Unit.INSTANCE;
            default:
                ReactionReadMoreEvent reactionReadMoreEvent = (ReactionReadMoreEvent) obj;
                NewsFeedViewModel viewModel = (NewsFeedViewModel) this.fragment.viewModel;
                String newsId = reactionReadMoreEvent.newsId;
                // Events with a null or empty newsId are ignored: nothing is tracked and nothing
                // refreshes.
                if (newsId != null && newsId.length() != 0) {
                    LinkedHashSet linkedHashSet = NewsAnalytics.trackedShortIds;
                    NewsAnalytics.trackStreamRefresh(viewModel.getScreenName(), reactionReadMoreEvent.newsId);
                    // refreshIfAvailable is called only when the fragment's shouldRefresh returns
                    // true.
                    if (this.fragment.shouldRefresh()) {
                        viewModel.refreshIfAvailable();
                        break;
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
