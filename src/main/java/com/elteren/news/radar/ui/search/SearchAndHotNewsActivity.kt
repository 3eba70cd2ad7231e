/*
 * Hosts the search screen: a toolbar with a back button and a search field above one container
 * that switches among the hot news, search history and search result fragments. onCreate checks
 * the required views, builds the bindings and calls setupViews, which wires the field to the
 * ReportSource view model and chooses the first fragment. Every switch goes through showFragment,
 * driven both by direct calls and by the view model's currentTag flow. It hides the visible
 * fragment and shows or adds the requested one, tracking it in currentFragment.
 */
package com.elteren.news.radar.ui.search

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.widget.SearchCleanableEditText
import info.garlalix.utils.R.dimen
import kotlinx.coroutines.launch
import app.core.Analytics
import app.core.BottomNavHolder
import app.core.CoroutineLauncher
import app.core.HotNewsFragment
import app.core.HourlyForecastBinding
import app.core.NewsSearchHistoryFragment
import app.core.ReportSource
import app.core.SearchResultFragment
import app.core.SharedUtils
import app.core.UiUtils
import app.core.applyRoundedBackground

class SearchAndHotNewsActivity : BaseActivity() {
    val viewModel: ReportSource by viewModels()
    lateinit var binding: HourlyForecastBinding

    /**
     * Fragment shown most recently by showFragment; it is null after recreation, when showFragment
     * falls back to the visible fragment in the container.
     */
    var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(R.layout.activity_search_and_hot_news, null, false)
        // The toolbar is checked first, then the back button and search field inside it, then the
        // fragment container; the exception names the id whose lookup failed, read from the
        // toolbar's resources for the inner views.
        var missingId = R.id.activity_search_toolbar
        val toolbarView = SharedUtils.findChildViewById(missingId, inflate) as View?
        if (toolbarView != null) {
            var missingToolbarId = R.id.iv_back
            val backView = SharedUtils.findChildViewById(missingToolbarId, toolbarView) as AppCompatImageView?
            if (backView != null) {
                missingToolbarId = R.id.search_edit_text
                val searchEditText =
                    SharedUtils.findChildViewById(missingToolbarId, toolbarView) as SearchCleanableEditText?
                if (searchEditText != null) {
                    val layoutSearchTopToolbarHeaderBinding =
                        BottomNavHolder(toolbarView as LinearLayoutCompat, backView, searchEditText, 15)
                    val i = inflate as LinearLayout
                    missingId = R.id.search_fragment_container
                    if (SharedUtils.findChildViewById(missingId, inflate) as FragmentContainerView? != null) {
                        binding = HourlyForecastBinding(i, 3, layoutSearchTopToolbarHeaderBinding)
                        setContentView(i)
                        UiUtils.setupEdgeToEdge(this, R.id.container)
                        setupViews(savedInstanceState)
                        return
                    }
                    val resourceName = inflate.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            }
            val resourceName = toolbarView.resources.getResourceName(missingToolbarId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun setupViews(savedInstanceState: Bundle?) {
        val layoutSearchTopToolbarHeaderBinding1 = binding.includedBinding as BottomNavHolder

        (layoutSearchTopToolbarHeaderBinding1.firstView as AppCompatImageView).setOnClickListener { finish() }
        val editText = layoutSearchTopToolbarHeaderBinding1.secondView as SearchCleanableEditText
        val g = ResourcesCompat.getDrawable(resources, R.drawable.ic_hot_news_search, null)
        g?.let { editText.setSearchDrawable(it) }

        editText.applyRoundedBackground()
        // Focusing the field always switches to the search history.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                editText.requestFocusFromTouch()
                showFragment(NewsSearchHistoryFragment.TAG)
            }
        }
        editText.addTextChangedListener(
            afterTextChanged = { text -> viewModel.onQueryChanged(text.toString()) })

        // Returning true consumes the editor action after hiding the keyboard and starting the
        // search with the current text.
        editText.setOnEditorActionListener { v, _, _ ->
            UiUtils.hideKeyboard(this@SearchAndHotNewsActivity, v)
            viewModel.search(v.text.toString())
            true
        }
        // Runs only on a fresh start: after recreation, neither the initial fragment choice nor
        // the keyword prefill runs.
        if (savedInstanceState == null) {
            // 语言为英语时默认展示热门新闻，否则展示搜索历史
            if (Analytics.prefs().languageCode == "en") {
                showFragment(HotNewsFragment.TAG)
            } else {
                showFragment(NewsSearchHistoryFragment.TAG)
            }

            lifecycleScope.launch {
                viewModel.getHotNews()?.takeIf { it.isNotEmpty() }?.let {
                    // Because the text listener is already attached, filling in the first hot
                    // keyword also passes it to onQueryChanged.
                    editText.setText(it.first().keyword)
                }
            }
        }

        // Each tag the view model emits is shown through showFragment for as long as the lifecycle
        // scope is active.
        lifecycleScope.launch {
            viewModel.currentTag.collect { tag ->
                showFragment(tag)
            }
        }
    }

    override fun onDestroy() {
        // The keyboard is hidden from the search field before the activity is torn down.
        val edit = (binding.includedBinding as BottomNavHolder).secondView as SearchCleanableEditText

        UiUtils.hideKeyboard(this, edit)
        super.onDestroy()
    }

    fun showFragment(tag: String) {
        val prevFragment = supportFragmentManager.findFragmentByTag(tag)
        // The fragment to hide is currentFragment, or else the last visible fragment in the search
        // container.
        val targetFragment = currentFragment
            ?: supportFragmentManager.fragments.lastOrNull { !it.isHidden && it.id == R.id.search_fragment_container }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
        if (targetFragment != null) {
            transaction.hide(targetFragment)
        }
        // Elevation is updated before the early return below, so it changes even when no
        // transaction is committed.
        if (tag == SearchResultFragment.TAG) {
            ((binding.includedBinding as BottomNavHolder).root as LinearLayoutCompat).elevation = 0f
        } else {
            ((binding.includedBinding as BottomNavHolder).root as LinearLayoutCompat).elevation =
                CoroutineLauncher.dimenPx(dimen.dp_1)
        }

        if (prevFragment != null) {
            // An already visible fragment ends the call without committing, which discards the
            // pending hide.
            if (prevFragment.isVisible) return
            transaction.show(prevFragment)
            currentFragment = prevFragment
            transaction.commit()
            return
        }

        // An unrecognised tag adds nothing, so the commit only hides the previous fragment and
        // currentFragment keeps its old value.
        val newFragment: Fragment? = when (tag) {
            HotNewsFragment.TAG -> HotNewsFragment()
            NewsSearchHistoryFragment.TAG -> NewsSearchHistoryFragment()
            SearchResultFragment.TAG -> SearchResultFragment()
            else -> null
        }

        if (newFragment != null) {
            transaction.add(R.id.search_fragment_container, newFragment, tag)
            currentFragment = newFragment
        }
        transaction.commit()
    }
}
