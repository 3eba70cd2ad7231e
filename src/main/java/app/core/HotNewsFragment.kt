/*
 * A fragment that shows the hot news list. The adapter is built when the fragment is constructed,
 * with delegates registered under keys 2, 0 and 4. The view model is resolved lazily through the
 * owner and store producers on first access. `onViewCreated` checks the required views and builds
 * the binding. It then sets up the RecyclerView and starts a load job in the fragment's lifecycle
 * scope. It also replaces the view model's feed job, passing the old job to the new one, triggers
 * a load and reports a page view.
 */
package app.core

import android.os.Bundle
import app.core.AdapterBindings as ItemBinder
import app.core.BindingFactory as ItemMatcher
import app.core.ClickHandler as ViewClickListener
import app.core.DelegateBlock as CardBinder
import app.core.StateUpdater as FeedLoader
import app.core.TypeCheckPredicate as BindingInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR

class HotNewsFragment : BaseFragment(R.layout.fragment_hot_news_list) {
    companion object {
        @JvmField
        val TAG: String = HotNewsFragment::class.java.simpleName
    }

    private val nc = OwnerProducer(this, 11)

    /**
     * `tt` is created lazily from `nc` and feeds both the store producers and the factory producer
     * of `viewModel`.
     */
    private val tt = LazyFactory.createLazy(LazyMode.NONE, OwnerProducer(nc, 12))

    val viewModel: FeedSourceC by SharedUtils.createViewModelLazy(
        this, FeedSourceC::class, StoreProducer(tt, 4), StoreProducer(tt, 5), FactoryProducer(10, this, tt)
    )

    /**
     * The delegates under keys 2 and 4 are each built from a matcher, an inflater, a binder and a
     * diff; key 0 uses the shared default delegate.
     */
    private val adapter = ListHandlerB(0).apply {
        val newsMatcher = ItemMatcher(16)
        val newsBinder = ItemBinder(21)
        val newsInflater = BindingInflater(3, 15)
        val newsDiff = ItemDiff.INSTANCE
        val newsDelegate = ItemDelegate(newsMatcher, newsInflater, newsBinder, newsDiff)
        delegates.register(2, false, newsDelegate)
        delegates.register(0, false, ForecastUtils.defaultDelegate())
        val cardMatcher = ItemMatcher(28)
        val cardBinder = CardBinder(2)
        val cardInflater = BindingInflater(3, 28)
        val cardDiff = CardDiff.INSTANCE
        delegates.register(4, false, ItemDelegate(cardMatcher, cardInflater, cardBinder, cardDiff))
    }

    /**
     * Assigned only in `onViewCreated`; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: BottomNavHolder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // `missingId` follows the view being checked, so the exception at the end names the
        // missing one.
        var missingId = R.id.hot_news_show_more
        val hotNewsShowMore = SharedUtils.findChildView(missingId, view) as TextView?
        if (hotNewsShowMore != null) {
            missingId = R.id.hot_news_title
            val hotNewsTitle = SharedUtils.findChildView(missingId, view) as FrameLayout?
            if (hotNewsTitle != null) {
                missingId = R.id.recyclerView
                val recyclerView = SharedUtils.findChildView(missingId, view) as RecyclerView?
                if (recyclerView != null) {
                    mBinding = BottomNavHolder(view as LinearLayout, hotNewsShowMore, hotNewsTitle, recyclerView)
                    hotNewsShowMore.setOnClickListener(ViewClickListener(this, 12))
                    (mBinding.recyclerView as RecyclerView).adapter = adapter
                    (mBinding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(view.context)
                    // The 4dp value is passed as the last argument of the divider decoration
                    // below.
                    val dp4 = CoroutineLauncher.dimenPx(UtilsR.dimen.dp_4).toInt()
                    (mBinding.recyclerView as RecyclerView).addOnScrollListener(
                        ScrollEdgeListener(null, 3)
                    )
                    ViewUtils2.addDividerDecoration(mBinding.recyclerView as RecyclerView, UtilsR.color.gray_F0F0F0, 0, 0, dp4)
                    CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this), null, HotNewsLoadJob(this, null), 3)
                    val model = viewModel
                    model.from = "hot"
                    // The current job is read before `model.job` is overwritten, so the new
                    // FeedRefreshJob receives the previous one.
                    val previousJob = model.job
                    model.job = CoroutineLauncher.launch(
                        ViewModelScopes.scope(model), null, FeedRefreshJob(previousJob, model, null), 3
                    )
                    // The feed is loaded with false as the last argument, right after the refresh
                    // job is set up.
                    FeedLoader.load(model, model.loadingState, false)
                    StatisticalEvents.events().sendEvent(
                        "hot_news_pv",
                        Pair("for", "hot")
                    )
                    return
                }
            }
        }
        // Reached when the show-more view, the title or the RecyclerView is missing from the
        // layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /** How many hot news the list holds, as the back-click event reports it. */
    val hotCount: Int
        get() = viewModel.hotCount
}
