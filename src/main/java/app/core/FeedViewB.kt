package app.core

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R

/**
 * A search result list of the search page. When it has nothing to show, its empty view offers a
 * search field of its own (see [SearchEmptyInflater], variant 1), whose query goes to the page's
 * model, [viewModel].
 */
class FeedViewB : BaseFragment(R.layout.fragment_news_result) {

    private val listViewModel: ReportSource by activityViewModels()

    /** The search page's model, which the query field searches with. */
    fun viewModel(): ReportSource = listViewModel

    lateinit var binding: BottomNavHolder
    lateinit var emptyBinding: EmptyBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = BottomNavHolder.bind(view)
        (binding.stub as ViewStub).setOnInflateListener(SearchEmptyInflater(this, 1))
        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(view.context)
    }

    /** Shows the list and hides the empty view, if it was ever shown. */
    fun showList() {
        (binding.recyclerView as RecyclerView).isVisible = true
        if (::emptyBinding.isInitialized) {
            emptyBinding.root.isInvisible = true
        }
    }

    /** Hides the list and shows the empty view, inflating it the first time. */
    fun showEmpty() {
        (binding.recyclerView as RecyclerView).isInvisible = true
        if (::emptyBinding.isInitialized) {
            emptyBinding.root.isVisible = true
        } else {
            (binding.stub as ViewStub).inflate()
        }
    }
}
