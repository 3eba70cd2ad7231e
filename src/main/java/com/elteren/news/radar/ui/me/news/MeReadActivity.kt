/*
 * Lists read entries using the same layout and setup steps as the bookmark screen, but without
 * edit mode. onCreate inflates the layout, wires the title bar, list and pull-to-refresh, launches
 * a single job on the lifecycle scope, then calls reset and load on the view model. No back-press
 * callback or delete button is wired here, and there is no edit-state helper.
 */
package com.elteren.news.radar.ui.me.news

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActivityFollowingBinding
import app.core.ActivityUtils
import app.core.ActivityViewModelLazy
import app.core.Analytics
import app.core.BindingInflaterLambda
import app.core.CallbackDispatcher
import app.core.CapturingCallback
import app.core.ChangeAnimator
import app.core.ClickSettings
import app.core.CommonUtils
import app.core.DelegateBlock
import app.core.ItemTypeMatcher
import app.core.LifecycleScopes
import app.core.MeReadViewModelLambda
import app.core.MultiTypeAdapter
import app.core.ReadListLoader
import app.core.ReadPageClickListener
import app.core.ReadViewModel
import app.core.ScrollEdgeListener
import app.core.TitleBarBinding
import app.core.ViewHolderFactory
import app.core.ViewUtils2
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen

class MeReadActivity : BaseActivity() {
    /**
     * Assigned only in onCreate, so anything that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityFollowingBinding

    @JvmField
    val viewModelLazy: ActivityViewModelLazy<ReadViewModel> = ActivityViewModelLazy(
        ReadViewModel::class,
        MeReadViewModelLambda(this, 1),
        MeReadViewModelLambda(this, 0),
        MeReadViewModelLambda(this, 2)
    )

    /**
     * The adapter gets null instead of a listener, and both row types use a DelegateBlock rather
     * than a captured callback.
     */
    @JvmField
    val adapter: MultiTypeAdapter = MultiTypeAdapter(null).apply {
        delegates.register(
            2, true,
            ClickSettings(
                ViewHolderFactory(8),
                ItemTypeMatcher(3, 8),
                DelegateBlock(10),
                BindingInflaterLambda.COMMON_ITEM
            )
        )
        // Item type 4 uses the read row layout with factory and matcher 9, unlike the bookmark
        // screen's 7.
        delegates.register(
            4, true,
            ClickSettings(
                ViewHolderFactory(9),
                ItemTypeMatcher(3, 9),
                DelegateBlock(11),
                BindingInflaterLambda.READ_ITEM
            )
        )
    }

    /**
     * Each access goes through viewModelLazy.value.
     */
    val viewModel: ReadViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFollowingBinding.inflate(layoutInflater)
        // The content view is set before setupEdgeToEdge, which is given R.id.container from this
        // layout.
        setContentView(binding.root as LinearLayoutCompat)

        ActivityUtils.setupEdgeToEdge(this, R.id.container, 14)

        val root = binding.root as LinearLayoutCompat
        (binding.titleBar as TitleBarBinding).run {
            (ivBack as AppCompatImageView).setOnClickListener(ReadPageClickListener(this@MeReadActivity, 0))

            (ivRight as AppCompatImageView).setOnClickListener(ReadPageClickListener(this@MeReadActivity, 1))
            (ivRight as AppCompatImageView).visibility = View.VISIBLE
            (tvTitle as AppCompatTextView).text = root.context.getString(R.string.read)
        }


        (binding.recyclerView as RecyclerView).run {
            ViewUtils2.addDividerDecoration(
                this,
                insetStart = CommonUtils.getDimension(dimen.dp_16).toInt(),
                insetEnd = CommonUtils.getDimension(dimen.dp_16).toInt(),
            )

            (this.itemAnimator as? ChangeAnimator)?.supportsChangeAnimations = false
            // The edge callback is a CapturingCallback built from this activity with selector 22.
            addOnScrollListener(ScrollEdgeListener(callback = CapturingCallback(this@MeReadActivity, 22)))

            layoutManager = LinearLayoutManager(root.context)
            // Inside run, a bare adapter would mean RecyclerView.adapter itself, so the field has
            // to be named with this@MeReadActivity.
            adapter = this@MeReadActivity.adapter
        }

        (binding.refreshLayout as SwipeRefreshLayout).setColorSchemeResources(color.color_primary)
        (binding.refreshLayout as SwipeRefreshLayout).setOnRefreshListener { CallbackDispatcher(this, 4).onDrop() }

        // The job is launched before reset and load, so it is already running when loading begins.
        CommonUtils.launch(LifecycleScopes.scopeOf(this), null, ReadListLoader(this, null), 3)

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
        Analytics.tracker().logEvent("me_read_back")
    }

    companion object { const val INITIAL_INDEX = 0}
}
