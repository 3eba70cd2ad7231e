/*
 * Shows the summary page for a news item taken from the launching intent, and closes at once if
 * there is none. onCreate looks up each required child view, builds the binding, runs the prompt
 * logic, shows a loading dialog when the item still needs loading, registers the page under the
 * view model's key and starts the init action. onDestroy removes that key from PageRegistry again.
 * On each resume, the current connectivity is compared with the value the view model holds, and a
 * state event is sent only when they differ. onClick handles the title-bar buttons and the
 * scroll-to-top button, whose visibility is cached in its tag.
 */
package com.elteren.news.radar.ui.home.summary

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.facebook.internal.o
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.widget.SummaryInteractiveView

import info.garlalix.news.model.News

import java.util.concurrent.TimeUnit

import app.core.ActionHolder
import app.core.AdCallback
import app.core.SummaryAdManager
import app.core.AddWidgetDialog
import app.core.AppGlobals
import app.core.AppPrefs
import app.core.CallbackDispatcher
import app.core.CoroutineLauncher
import app.core.EventLogger
import app.core.FeatureToggles
import app.core.FontSizeDialog
import app.core.AppUtils3
import app.core.LifecycleScopes
import app.core.LoadingDialog
import app.core.NetworkInfoHolder
import app.core.NetworkStateChecker
import app.core.NetworkStateEvent
import app.core.NewsAnalytics
import app.core.ActivityTracker2
import app.core.PageRegistry
import app.core.RecyclerViewUtils
import app.core.ScrollEdgeListener
import app.core.SummaryBinding
import app.core.SummaryCallback
import app.core.SummaryFlowAdapter
import app.core.SummaryInitAction
import app.core.SummaryProvider
import app.core.SummaryTitleBarBinding
import app.core.SummaryViewModel
import app.core.ViewModelDelegate
import app.core.ViewModelStoreFactory
import app.core.updateState
import app.core.ViewBindingUtils as ViewUtils
import app.core.SharedUtils
import app.core.LocaleUtils

class SummaryActivity : BaseActivity(),
    View.OnClickListener {

    /**
     * Set true in onPause; onResume reads it to tell a return from a first start.
     */
    private var paused = false
    var loadingDialog: LoadingDialog? = null
    lateinit var binding: SummaryBinding
    val featureFlags by lazy(SummaryProvider(this, 2))
    private val overviewTracker by lazy(SummaryProvider(this, 3))

    /**
     * Builds the SummaryViewModel only when first read through getViewModel(). onCreate, onResume
     * and onDestroy all reach the view model this way.
     */
    private val viewModelLazy = ViewModelDelegate(
        SummaryViewModel::class,
        ViewModelStoreFactory(this, 0),
        SummaryProvider(this, 4),
        ViewModelStoreFactory(this, 1)
    )
    /**
     * Scroll listener that reports to SummaryCallback(this, 3); it is exposed read-only as
     * viewModelProvider.
     */
    private val scrollListener = ScrollEdgeListener(callback = SummaryCallback(this, 3))
    val summaryAdapter: Lazy<SummaryFlowAdapter> = lazy { SummaryProvider(this, 5).invoke() as SummaryFlowAdapter }

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity starts. Each result is passed to CallbackDispatcher(this,
     * 15).handleResult.
     */
    private val resultLauncher = registerForActivityResult(o(3)) { CallbackDispatcher(this, 15).handleResult(it) }
    private val summaryState by lazy(SummaryProvider(this, 0))

    /** The list's decoration, built on first use, and the list's scroll listener, as the set-up reads them. */
    val lazyTracker: Lazy<Any?> = lazy { summaryState }
    val viewModelProvider: ScrollEdgeListener
        get() = scrollListener

    @get:JvmName("summaryViewModel")
    val viewModel: SummaryViewModel
        get() = getViewModel()

    fun getViewModel(): SummaryViewModel {
        return viewModelLazy.value as SummaryViewModel
    }

    /**
     * The button shows for offsets of 5 or more and hides below that. For example, offset 7 gives
     * VISIBLE and offset 4 gives GONE.
     */
    fun updateFabVisibility(verticalOffset: Int) {
        val show = verticalOffset >= 5
        // The tag holds the last visibility applied, so repeated scroll calls with an unchanged
        // result return early. Because the tag starts null, the first call always applies a
        // visibility.
        if ((binding.fbScrollTop as FloatingActionButton).tag == show) return
        (binding.fbScrollTop as FloatingActionButton).tag = show
        (binding.fbScrollTop as FloatingActionButton).visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun showSummaryPrompt(showAd: Boolean) {
        // The power ad counts only when the caller allows ads and the "overview" feature is
        // enabled.
        val showPowerAd = if (showAd) {
            (featureFlags as FeatureToggles).isEnabled("overview")
        } else {
            false
        }
        val tracker = overviewTracker as ActionHolder
        // If the tracker's source calls for an ad prompt, no power ad applies and the intent
        // carries "value" = true, the overview action is triggered instead of the widget guide.
        if (SharedUtils.shouldShowAdPrompt(tracker.source) && !showPowerAd && intent.getBooleanExtra("value", false)) {
            (overviewTracker as ActionHolder).trigger("overview")
            return
        }

        if (!showPowerAd) {
            val prefs = AppGlobals.prefs()
            // The widget guide runs only while its preference is still set.
            if (prefs.widgetGuide) {
                // Once a widget exists, the guide preference is cleared for good and no dialog is
                // shown.
                if (LocaleUtils.hasWidget(this, true)) {
                    val currentPrefs = AppGlobals.prefs()
                    currentPrefs.widgetGuide = false
                    return
                }
                // The add-widget dialog is offered again only after six hours
                if ((AppGlobals.prefs().widgetDialogTime() <= 0L ||
                        System.currentTimeMillis() - AppGlobals.prefs().widgetDialogTime() >= TimeUnit.HOURS.toMillis(6L)) && showAd
                ) {
                    AddWidgetDialog(this, "summary", null, true).show()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                // Both back and home go through SummaryAdManager.tryShow with their own placement
                // name, which also passes to the AdCallback.
                NewsAnalytics.trackNewsBack("overview_top")
                SummaryAdManager.instance.tryShow(this, AdCallback(1, "s_back", this), "s_back")
            }
            R.id.ivHome -> {
                EventLogger.log(AppGlobals.eventTracker(), "news_overview_home")
                SummaryAdManager.instance.tryShow(this, AdCallback(1, "s_click_home", this), "s_click_home")
            }
            R.id.ivTextSize -> {
                FontSizeDialog(this, "overview", SummaryCallback(this, 2)).show()
            }
            R.id.fbScrollTop -> {
                RecyclerViewUtils.scrollToTop(binding.recyclerView as RecyclerView)
                // Passing 0 hides the button right after the jump, because 0 is below the
                // threshold of 5.
                updateFabVisibility(0)
                NewsAnalytics.trackStreamTopClick("overview")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a news item in the intent, there is nothing to show, so the page finishes before
        // any layout work.
        val newsItem: News? = ActivityTracker2.getNews(intent)
        if (newsItem == null) {
            finish()
            return
        }

        val view = layoutInflater.inflate(R.layout.activity_summary, null, false)
        val root = view as ConstraintLayout
        // Always holds the ID currently being looked up, so the exception at the end names the
        // first view that was not found.
        var missingId = R.id.fbScrollTop
        val fbScrollTop = ViewUtils.findChildViewById(missingId, view) as FloatingActionButton?
        if (fbScrollTop != null) {
            missingId = R.id.interactionView
            val interactionView = ViewUtils.findChildViewById(missingId, view) as SummaryInteractiveView?
            if (interactionView != null) {
                missingId = R.id.layoutInteraction
                val layoutInteraction = ViewUtils.findChildViewById(missingId, view) as LinearLayout?
                if (layoutInteraction != null) {
                    missingId = R.id.layoutTitleBar
                    val layoutTitleBar = ViewUtils.findChildViewById(missingId, view)
                    if (layoutTitleBar != null) {
                        val titleBar = SummaryTitleBarBinding.bind(layoutTitleBar)
                        missingId = R.id.recyclerView
                        val recyclerView = ViewUtils.findChildViewById(missingId, view) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = R.id.viewShadow
                            val viewShadow = ViewUtils.findChildViewById(missingId, view)
                            if (viewShadow != null) {
                                // The binding is lateinit, so it must be assigned here before any
                                // later code reads it.
                                binding = SummaryBinding(root, fbScrollTop, interactionView, layoutInteraction, titleBar, recyclerView, viewShadow, 1)
                                setContentView(root)
                                AppUtils3.setupEdgeToEdge(this, R.id.container, 14)
                                showSummaryPrompt(true)

                                // The dialog is kept in loadingDialog so that other code can
                                // dismiss it once loading ends.
                                if (newsItem.needLoadNews) {
                                    loadingDialog = LoadingDialog(this, R.style.NewDialogStyle)
                                    loadingDialog?.show()
                                }

                                PageRegistry.register(this, this, getViewModel().pageKey())

                                // Runs SummaryInitAction for this news item in the activity's
                                // lifecycle scope. It is launched last, after the binding and the
                                // page registration are in place.
                                CoroutineLauncher.launch(LifecycleScopes.scope(this), null, SummaryInitAction(newsItem, this, null), 3)
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()

        val pageKey = getViewModel().pageKey()
        // Undoes the registration made in onCreate under the same view model key.
        PageRegistry.pages.remove(pageKey)
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        val viewModel = getViewModel()
        val onComplete = SummaryCallback(this, 1)
        val application: Application = AppGlobals.application()
        val connected = NetworkStateChecker.isConnected(NetworkInfoHolder(application).networkInfo)
        // Only a change in state acts. For example, stored false with a connection now present
        // sends NetworkStateEvent(true, false), calls the callback with true and stores true, so
        // the next resume on the same network does nothing.
        if (viewModel.networkAvailable != connected) {
            viewModel.networkState.updateState(null, NetworkStateEvent(connected, false))
            onComplete.invoke(connected)
            viewModel.networkAvailable = connected
        }
        if (paused) {
            val recyclerView = binding.recyclerView as RecyclerView
            val adapter = summaryAdapter.value
        }
    }

    companion object {
        const val ZERO = 0
    }

    /** The launcher that opens the detail page, whose result the page handles. */
    val detailLauncher get() = resultLauncher
}
