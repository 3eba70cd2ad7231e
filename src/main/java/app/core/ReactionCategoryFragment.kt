package app.core

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.R
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import info.garlalix.utils.R as UtilsR

/**
 * The "Reaction" page of the Notify tab: the reactions to the user's comments. Pull to refresh
 * reloads; when the model asks for it, the list scrolls back to the top once new rows are shown.
 */
class ReactionCategoryFragment : BaseFragment(R.layout.fragment_mention) {
    lateinit var binding: ListBinding

    @get:JvmName("viewModelProperty")
    val viewModel: ReactionViewModel by viewModels()

    /** Set to swallow the next refresh request. */
    @JvmField
    var skipNext = false

    fun getViewModel(): ReactionViewModel = viewModel

    /** The page's rows, which ListEmitter2 (kind 0) sets: a reaction (a tap marks it read) and the empty row. */
    val adapter: FeedAdapter = FeedAdapter(0).apply {
        delegatesManager.addDelegate(0, false, ItemViewDelegate(ViewHolderFactory(16), ItemTypeMatcher(3, 16), { holder: DelegateViewHolder ->
            holder.bind(NewsItemBinder(holder, RoundedIconDrawable(holder.context, 14, 0f),
                ContextCompat.getDrawable(holder.context, R.drawable.ic_head_default)!!, MultiValueWrapper(this@ReactionCategoryFragment, 16), 2))
        }, BindingInflaterLambda.inflater16))
        delegatesManager.addDelegate(1, false, ItemViewDelegate(ViewHolderFactory(18), ItemTypeMatcher(3, 18), DelegateBlock(22), BindingInflaterLambda.inflater18))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = R.id.recyclerView
        val recyclerView = view.findViewById<RecyclerView>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val swipeRefresh = view as SwipeRefreshLayout
        binding = ListBinding(swipeRefresh, recyclerView, swipeRefresh, 0)
        // A row marked read keeps its dimmed look (a change animation would fade it back in).
        (recyclerView.itemAnimator as? ListItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        swipeRefresh.setColorSchemeResources(UtilsR.color.color_primary)
        swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.items }.collect(ListEmitter(this@ReactionCategoryFragment, 0))
        }
        viewLifecycleOwner.lifecycleScope.launch { CollectFlowJob(this@ReactionCategoryFragment).run() }
        viewModel.refresh()
    }
}
