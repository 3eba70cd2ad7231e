/*
 * Lists bookmark entries and lets the user select and delete them through an edit mode. onCreate
 * inflates the shared layout, wires the title bar, delete button, list, pull-to-refresh and back
 * press, then launches two jobs on the activity's lifecycle scope before calling reset and load on
 * the view model. The adapter is built when the object is constructed, so it exists before
 * onCreate attaches it to the RecyclerView. updateEditState reads the view model's edit mode,
 * selection and current feed state and redraws the right title icon and the delete button to
 * match, so it needs binding to be assigned first.
 */
package com.elteren.news.radar.ui.me.news

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActivityFollowingBinding
import app.core.ActivityUtils
import app.core.ActivityViewModelLazy
import app.core.Analytics
import app.core.BackPressedCallbacks
import app.core.BackPressedHandler
import app.core.BindingInflaterLambda
import app.core.BookmarkListCollector
import app.core.BookmarkStateCollector
import app.core.BookmarkViewModel
import app.core.CallbackDispatcher
import app.core.CapturingCallback
import app.core.ChangeAnimator
import app.core.ClickSettings
import app.core.CommonUtils
import app.core.DelegateBlock
import app.core.FeedState
import app.core.InterestListener
import app.core.ItemTypeMatcher
import app.core.LifecycleScopes
import app.core.MeBookmarkClickListener
import app.core.MeBookmarkViewModelLambda
import app.core.MultiTypeAdapter
import app.core.NewsCard
import app.core.ScrollEdgeListener
import app.core.TitleBarBinding
import app.core.ViewHolderFactory
import app.core.ViewUtils2
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen

class MeBookmarkActivity : BaseActivity() {
    /**
     * Assigned only in onCreate, so reading it earlier, including through updateEditState, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityFollowingBinding

    @JvmField
    val viewModelLazy: ActivityViewModelLazy<BookmarkViewModel> = ActivityViewModelLazy(
        BookmarkViewModel::class,
        MeBookmarkViewModelLambda(this, 1),
        MeBookmarkViewModelLambda(this, 0),
        MeBookmarkViewModelLambda(this, 2)
    )

    /**
     * One InterestListener instance is handed both to the adapter and to the bookmark row's
     * CapturingCallback, so both paths share the same listener.
     */
    @JvmField
    val adapter: MultiTypeAdapter = InterestListener(this, 19).let { listener ->
        MultiTypeAdapter(listener).apply {
            // Item type 2 uses the common row layout with a plain DelegateBlock, so it does not
            // capture the listener.
            delegates.register(
                2, true,
                ClickSettings(
                    ViewHolderFactory(8),
                    ItemTypeMatcher(3, 8),
                    DelegateBlock(10),
                    BindingInflaterLambda.COMMON_ITEM
                )
            )
            // Item type 4 uses the bookmark row layout, and its callback wraps the shared listener
            // created above.
            delegates.register(
                4, true,
                ClickSettings(
                    ViewHolderFactory(7),
                    ItemTypeMatcher(3, 7),
                    CapturingCallback(listener, 20),
                    BindingInflaterLambda.BOOKMARK_ITEM
                )
            )
        }
    }

    /**
     * Each access goes through viewModelLazy.value.
     */
    val viewModel: BookmarkViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFollowingBinding.inflate(layoutInflater)
        // The content view is set before setupEdgeToEdge, which is given R.id.container from this
        // layout.
        setContentView(binding.root as LinearLayoutCompat)

        ActivityUtils.setupEdgeToEdge(this, R.id.container, 14)
        // The trailing 3 marks owner and enabled as left at their defaults.
        BackPressedCallbacks.addCallback(onBackPressedDispatcher, null, BackPressedHandler(this, 0), 3)

        val root = binding.root as LinearLayoutCompat
        (binding.titleBar as TitleBarBinding).run {
            (ivBack as AppCompatImageView).setOnClickListener(MeBookmarkClickListener(this@MeBookmarkActivity, 0))

            (ivRight as AppCompatImageView).setOnClickListener(MeBookmarkClickListener(this@MeBookmarkActivity, 1))
            (ivRight as AppCompatImageView).visibility = View.VISIBLE
            (tvTitle as AppCompatTextView).text = root.context.getString(R.string.bookmark)
        }

        (binding.layoutDelete as TextView).setOnClickListener(MeBookmarkClickListener(this, 2))

        (binding.recyclerView as RecyclerView).run {
            // Dividers are inset by dp_16 at both the start and the end.
            ViewUtils2.addDividerDecoration(
                this,
                insetStart = CommonUtils.getDimension(dimen.dp_16).toInt(),
                insetEnd = CommonUtils.getDimension(dimen.dp_16).toInt(),
            )

            (this.itemAnimator as? ChangeAnimator)?.supportsChangeAnimations = false
            // The edge callback is a BackPressedHandler built with selector 1, not the selector 0
            // used for the back-press callback.
            addOnScrollListener(ScrollEdgeListener(callback = BackPressedHandler(this@MeBookmarkActivity, 1)))

            layoutManager = LinearLayoutManager(root.context)
            // Inside run, a bare adapter would mean RecyclerView.adapter itself, so the activity's
            // field has to be named with this@MeBookmarkActivity.
            adapter = this@MeBookmarkActivity.adapter
        }

        (binding.refreshLayout as SwipeRefreshLayout).setColorSchemeResources(color.color_primary)
        (binding.refreshLayout as SwipeRefreshLayout).setOnRefreshListener { CallbackDispatcher(this, 3).onDrop() }

        // Both jobs are launched before reset and load, so they are already collecting when the
        // view model starts producing results.
        CommonUtils.launch(LifecycleScopes.scopeOf(this), null, BookmarkListCollector(this, null), 3)
        CommonUtils.launch(LifecycleScopes.scopeOf(this), null, BookmarkStateCollector(this, null), 3)

        viewModel.run {
            // reset runs before load on every onCreate, including recreation after a configuration
            // change.
            reset()
            load()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The event is logged on every destroy, including one caused by a configuration change.
        Analytics.tracker().logEvent("me_bookmark_back")
    }

    companion object {
        const val INITIAL_INDEX = 0

        // Switches the title bar action and the delete button between normal and edit mode.
        @JvmStatic
        fun updateEditState(activity: MeBookmarkActivity) {
            // In edit mode the method returns early, so the normal-mode icon and tint below are
            // never applied.
            if (activity.viewModel.isEditMode) {
                val allSelected = activity.viewModel.isAllSelected()
                val ivRight = (activity.binding.titleBar as TitleBarBinding).ivRight as AppCompatImageView
                // The big checked icon shows only when every item is selected; otherwise the small
                // unchecked icon is used.
                ivRight.setImageResource(if (allSelected) R.drawable.ic_checked_big else R.drawable.ic_uncheck_small)
                // The tint is cleared so the check icons keep their own colours; the normal branch
                // tints only when the list is empty.
                ivRight.imageTintList = null
                val layoutDelete = activity.binding.layoutDelete as TextView
                layoutDelete.visibility = View.VISIBLE
                // Deleting is only possible while at least one item is selected.
                layoutDelete.isEnabled = ((activity.viewModel.uiState.value as FeedState).items as Iterable<*>)
                    .any { (it as NewsCard).selected }
                // The alpha follows the enabled flag. For example, three items with none selected
                // give a disabled button at 0.38. The casts to FeedState and NewsCard throw if the
                // state or an item has another type.
                layoutDelete.alpha = if (layoutDelete.isEnabled) 1.0f else 0.38f
                return
            }
            val ivRight = (activity.binding.titleBar as TitleBarBinding).ivRight as AppCompatImageView
            ivRight.setImageResource(R.drawable.ic_edit)
            // An empty list disables the edit icon and greys it with black_22, because there is
            // nothing to edit.
            ivRight.isEnabled = !activity.viewModel.isEmpty()
            val tintList = if (activity.viewModel.isEmpty()) ContextCompat.getColorStateList(activity, color.black_22) else null
            ivRight.imageTintList = tintList
            (activity.binding.layoutDelete as TextView).visibility = View.GONE
        }
    }
}
