/*
 * Shows search results as a paged list in a RecyclerView, with an empty-state layout that is
 * inflated from a ViewStub the first time it is needed. onViewCreated binds the views and
 * registers three item delegates on the adapter. It then starts coroutines on the view's
 * lifecycle: one toggles the stub from resultViewModel.uiState, one switches between list and
 * empty state on the adapter's page events, and one submits each new result list. showEmpty and
 * showList check emptyBinding first, because it exists only after the stub inflates.
 */
package app.core

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NewsResultFragment : BaseFragment(R.layout.fragment_news_result) {

    /** The search page's model, created on first use (the activity's). */
    val listViewModel: Lazy<ReportSource> = activityViewModels()
    val resultViewModel: FeedSourceB by viewModels()

    /** The search page's model, which the query field searches with. */
    fun viewModel(): ReportSource = listViewModel.value

    lateinit var binding: BottomNavHolder
    lateinit var emptyBinding: EmptyBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = BottomNavHolder.bind(view)

        (binding.stub as ViewStub).setOnInflateListener { _, inflated ->
            emptyBinding = EmptyBinding.bind(inflated)
            // Runs once, when the stub inflates, and fills in the empty state's image and title.
            emptyBinding.apply {
                imageView.setImageResource(R.drawable.search_result_empty)
                txtDesc.text = getString(R.string.search_result_empty_title)
            }
        }
        // Shows or hides the stub on each UI state; if the stub is not yet inflated, setting it
        // VISIBLE inflates it and fires the listener above.
        viewLifecycleOwner.lifecycleScope.launch {
            resultViewModel.uiState.collect {
                if (it.show) {
                    (binding.stub as ViewStub).visibility = View.VISIBLE
                } else {
                    (binding.stub as ViewStub).visibility = View.GONE
                }
            }
        }

        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(view.context)
        // A 16 dp dimension converted to whole pixels, used as the top and right divider inset.
        val padding = CommonExt.getDimension(info.garlalix.utils.R.dimen.dp_16).toInt()
        (binding.recyclerView as RecyclerView).addDividerDecoration(top = padding, right = padding)

        val emptySubmit = MultiTypeWrapper(this, 20)
        val listener = TaggedCallback(this, 21)
        val adapter = ListHandlerB(0)
        // Keys 9, 3 and 0 are registered with the click-listener delegate, the handler built from
        // emptySubmit, and a forecast view binder.
        adapter.registry.register(9, false, ChannelDelegates.create(listener, true))
        adapter.registry.register(3, false, CommonExt.toEmptyHandler(emptySubmit))
        adapter.registry.register(0, false, ForecastUtils.createViewBinder())
        (binding.recyclerView as RecyclerView).adapter = adapter
        (binding.recyclerView as RecyclerView).itemAnimator?.removeDuration = 0
        // A page event without content shows the empty state, otherwise the list; collectLatest
        // drops the handling of an older event when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.presenter.onPageEvent.collectLatest {
                if (!it.hasContent) {
                    showEmpty()
                } else {
                    showList()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { collectFlowCoroutine(this@NewsResultFragment) }
        viewLifecycleOwner.lifecycleScope.launch {
            resultViewModel.newsResultList.collectLatest {
                // collectLatest cancels this wait when a newer list arrives, so a burst of lists
                // less than 100 ms apart submits only the last one.
                delay(100)
                adapter.presenter.submitData(it)
            }
        }
    }

    /**
     * Hides the list but keeps its space; the first call inflates the stub, which sets
     * emptyBinding through the listener, and later calls only show its root.
     */
    private fun showEmpty() {
        (binding.recyclerView as RecyclerView).isInvisible = true
        if (::emptyBinding.isInitialized) {
            emptyBinding.root.isVisible = true
        } else {
            (binding.stub as ViewStub).inflate()
        }
    }

    fun showList() {
        (binding.recyclerView as RecyclerView).isVisible = true
        // Before the stub has ever inflated there is no empty view to hide, so only the list is
        // shown.
        if (::emptyBinding.isInitialized) {
            emptyBinding.root.isInvisible = true
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        val TAG: String = NewsResultFragment::class.java.simpleName
    }
}
