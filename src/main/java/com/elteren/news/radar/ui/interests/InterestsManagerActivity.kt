/*
 * Shows the user's interests in a RecyclerView laid out with FlexboxLayoutManager, under a title
 * bar with a back button. onCreate looks up the required views, builds the binding, wires the
 * title bar, list and adapter, then launches an observer coroutine in the lifecycle scope. When
 * the page is destroyed and the view model reports a change, the view model's categories are
 * handed to RefreshCategoryWork and a one-time work request is queued to process them.
 */
package com.elteren.news.radar.ui.interests

import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.renrafen.lib.config.GlobalConfig
import com.google.android.flexbox.FlexboxLayoutManager
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.work.RefreshCategoryWork

import app.core.BottomNavHolder
import app.core.ClickHandler
import app.core.CoroutineLauncher
import app.core.InterestBuilder
import app.core.InterestsObserverCoroutine
import app.core.InterestsProvider
import app.core.InterestsViewModel
import app.core.LifecycleScopes
import app.core.ListTitleBarBinding
import app.core.SharedProvider
import app.core.ViewModelDelegate
import app.core.ViewBindingUtils as ViewUtils
import app.core.AppUtils3
import androidx.lifecycle.ViewModel
import androidx.work.OneTimeWorkRequest as OneTimeRequest
import androidx.work.OneTimeWorkRequest.Builder as OneTimeRequestBuilder
import androidx.work.WorkRequest.Builder as RequestBuilder
import app.core.WorkScheduler

class InterestsManagerActivity : BaseActivity() {

    private lateinit var binding: BottomNavHolder

    /**
     * Builds the InterestsViewModel on first access. The same instance is read in onDestroy and
     * exposed through the viewModel property.
     */
    private val viewModelLazy = ViewModelDelegate(
        InterestsViewModel::class,
        InterestsProvider(this, 1),
        InterestsProvider(this, 0),
        InterestsProvider(this, 2)
    )

    val viewModel: Lazy<ViewModel>
        get() = viewModelLazy

    /**
     * The list adapter, built by SharedProvider(this, 18) on first use and cast to InterestBuilder
     * when it is attached.
     */
    private val interestsAdapter by lazy(SharedProvider(this, 18))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_list, null, false)
        val root = view as LinearLayout
        // Always tracks the ID being looked up, so the exception names the first child view that
        // is missing.
        var missingId = R.id.recyclerView
        val recyclerView = ViewUtils.findChildViewById(missingId, view) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.titleBar
            val titleBarView = ViewUtils.findChildViewById(missingId, view)
            if (titleBarView != null) {
                val titleBar = ListTitleBarBinding.bind(titleBarView)
                binding = BottomNavHolder(root, recyclerView, titleBar, 0)
                setContentView(root)
                AppUtils3.setupEdgeToEdge(this, R.id.container, 14)
                ((binding.titleBar as ListTitleBarBinding).backButton as AppCompatImageView).setOnClickListener(ClickHandler(this, 15))
                ((binding.titleBar as ListTitleBarBinding).titleText as AppCompatTextView).setText(R.string.your_interests)
                (binding.recyclerView as RecyclerView).layoutManager = FlexboxLayoutManager(this)
                (binding.recyclerView as RecyclerView).adapter = interestsAdapter as InterestBuilder

                // Started only after the binding and adapter are set, so the observer can use
                // both.
                CoroutineLauncher.launch(LifecycleScopes.scope(this), null, InterestsObserverCoroutine(this, null), 3)
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // The view model is read before super.onDestroy() runs.
        val viewModel = viewModelLazy.value as InterestsViewModel
        if (viewModel.changed) {
            // The categories are stored in the worker's shared field before the request is
            // enqueued, since the request itself carries no input data.
            RefreshCategoryWork.categories = viewModel.categories
            // The worker's simple class name serves as both the request tag and the unique work
            // name.
            val tag = RefreshCategoryWork::class.java.simpleName
            val builder: RequestBuilder<*, *> = OneTimeRequestBuilder(RefreshCategoryWork::class.java)
            val request = (builder.addTag(tag) as OneTimeRequestBuilder).build() as OneTimeRequest
            WorkScheduler.getInstance(GlobalConfig.getInstance().globalContext).enqueueUnique(tag, request).start()
        }

        super.onDestroy()
    }

    companion object {
        const val ZERO = 0
    }
}
