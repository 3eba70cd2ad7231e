/*
 * Hosts the bottom-tab home screen. onCreate records open times in prefs and inflates the layout.
 * It then builds a NavigationSession holding the binding, a TabPageAdapter over the container, and
 * the tab listeners, starts flow collectors in the activity's lifecycle scope, and passes the
 * launch intent to a DelegateWrapper. selectTab, reselectTab, showPage, updateBadge and
 * backInterceptors all use navHelper, a lateinit, so they need onCreate to have run first. Later
 * intents go through the same DelegateWrapper, and window focus changes are posted on the shared
 * event bus.
 */
package com.elteren.news.radar.ui.main

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import app.core.post
import app.core.updateState
import app.core.ActivityAction
import app.core.ActivityFlowCollector
import app.core.Analytics
import app.core.AppUtils
import app.core.AppUtils3
import app.core.BackHandler
import app.core.BackPressedCallbacks
import app.core.onActivityCreated
import app.core.BrowserLauncher
import app.core.CoroutineLauncher
import app.core.DelegateWrapper
import app.core.HomeHost
import app.core.LifecycleScopes
import app.core.LoggerHolder
import kotlinx.coroutines.Job
import app.core.MainActivityFlowCollector
import app.core.MainFlowCollector
import app.core.NavFlowCollector
import app.core.NavTabListener
import app.core.NavigationSession
import app.core.NewsListViewModel
import app.core.SettingsFlow
import app.core.SharedEventBus
import app.core.TabBadgeFlowCollector
import app.core.ViewBindingHolder
import app.core.ViewFinder
import app.core.WindowFocusEvent
import app.core.TabPageAdapter

class MainActivity: BaseActivity(), HomeHost, BackHandler, app.core.TabContainer {
    companion object {
        const val NO_VALUE = 0
    }

    /**
     * getMainModel() and sharedModel both return this same activity-scoped instance.
     */
    private val mainViewModel: SettingsFlow by viewModels()
    /**
     * Public so its pairState can be updated by updateBadge for the notify tab.
     */
    val notifyViewModel: NewsListViewModel by viewModels()

    private lateinit var binding: ViewBindingHolder

    lateinit var navHelper: NavigationSession
    /**
     * Set only when navHelper.shouldObserveTabs() is true; otherwise it stays null.
     */
    private var initJob: Job? = null
    private lateinit var mainStart: DelegateWrapper

    override val pendingTabs = mutableListOf<Any>()

    override fun selectTab(pageId: Int) {
        navHelper.let {
            // findItem returns null for an id that is not in the bottom menu, and the !! then
            // throws NullPointerException, so pageId must be a menu item id.
            val menuItem = ((it.binding as ViewBindingHolder).bar as BottomNavigationView).menu.findItem(pageId)
            it.selectItem(pageId, menuItem!!)
        }
    }

    /**
     * The activity itself has nothing to reset and never claims a back press through BackHandler.
     * Page-level back handling lives in backInterceptors.
     */
    override fun onPageReset() = Unit

    override fun reselectTab(pageId: Int) {
        navHelper.let {
            val menuItem = ((it.binding as ViewBindingHolder).bar as BottomNavigationView).menu.findItem(pageId)
            // reselectItem is given 0 as its first argument; the tab itself is identified by
            // menuItem.
            it.reselectItem(0, menuItem!!)
        }
    }

    override fun canGoBack(): Boolean = false

    fun getMainModel() = mainViewModel

    /** The bottom navigation, which sets the tabs' badges. */
    fun getBadgeController(): NavigationSession = navHelper

    /**
     * Switches to the tab [pageId]; with [reset] its page also goes back to its start, as a tap on
     * the shown tab does.
     */
    fun showPage(pageId: Int, reset: Boolean) {
        navHelper.navigateTo(pageId)
        // The as? cast turns a page that is not a BackHandler, or a null lookup, into a no-op.
        if (reset) {
            (navHelper.adapter.findPage(pageId) as? BackHandler)?.onPageReset()
        }
    }

    fun updateBadge(pageId: Int, show: Boolean) {
        // For the notify tab, the pair (show, now in ms) is stored in pairState. For the local tab
        // the show argument is ignored.
        if (pageId == R.id.page_notify) {
            notifyViewModel.pairState.updateState(null, show to System.currentTimeMillis())
        } else if (pageId == R.id.page_local) {
            // The local badge is a one-time mark. With localBadgeShowTime at 0, the badge is shown
            // with -1 and the counter becomes 1, so every later call skips this block.
            if (Analytics.prefs().localBadgeShowTime == 0) {
                navHelper.showBadge(R.id.page_local, -1)
                val prefs = Analytics.prefs()
                prefs.localBadgeShowTime = prefs.localBadgeShowTime + 1
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val prefs = Analytics.prefs()
        val currentTimeMillis = System.currentTimeMillis()
        prefs.appOpenTime = currentTimeMillis
        // A firstAppOpenTime of 0L means it was never stored. The first launch stamps it with the
        // same time as appOpenTime and sets isFirstEnterEditLocation.
        if (prefs.firstAppOpenTime == 0L) {
            prefs.firstAppOpenTime = currentTimeMillis
            prefs.isFirstEnterEditLocation = true
        }
        super.onCreate(savedInstanceState)
        val rawBinding = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Returns Nothing, so it can sit on the right of ?: and make each missing required view
        // fail at once with its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rawBinding.resources.getResourceName(id))

        val container = ViewFinder.findChildViewById(R.id.container, rawBinding) as FrameLayout?
            ?: missingView(R.id.container)
        // The layout root must be a LinearLayoutCompat, or this cast throws ClassCastException.
        val root = rawBinding as LinearLayoutCompat
        val navigationView = ViewFinder.findChildViewById(R.id.navigationView, rawBinding) as BottomNavigationView?
            ?: missingView(R.id.navigationView)
        binding = ViewBindingHolder(root, container, navigationView, 2)

        setContentView(root)
        AppUtils3.setupEdgeToEdge(this, R.id.mainParentLayout, 12)
        BrowserLauncher.onActivityCreated(this, savedInstanceState)

        getMainModel().let {
            navHelper = NavigationSession()
            navHelper.apply {
                binding = this@MainActivity.binding

                adapter = TabPageAdapter(supportFragmentManager, R.id.container)

                val rootView = this@MainActivity.binding.root as LinearLayoutCompat
                val bottomNavigation = this@MainActivity.binding.bar as BottomNavigationView
                // as? gives null instead of throwing if the inflated view's context is not a
                // MainActivity.
                activity = rootView.context as? MainActivity

                bottomNavigation.run {
                    // A null tint list makes the menu icons draw in their own colours.
                    itemIconTintList = null
                    setOnItemSelectedListener(NavTabListener(this@apply))
                    setOnItemReselectedListener(NavTabListener(this@apply))
                }
                // Runs only on a fresh start; after recreation supportFragmentManager restores its
                // fragments itself.
                if (savedInstanceState == null) {
                    (adapter as TabPageAdapter).o(R.id.page_home, -1)
                }

                // Called only after the adapter and both listeners are in place.
                updateTabs(true)
            }
        }

        CoroutineLauncher.launch(LifecycleScopes.of(this), null, ActivityFlowCollector(this, null), 3)
        CoroutineLauncher.launch(LifecycleScopes.of(this), null, NavFlowCollector(this, null), 3)
        CoroutineLauncher.launch(LifecycleScopes.of(this), null, MainFlowCollector(this, null), 3)
        if (navHelper.shouldObserveTabs()) {
            initJob = CoroutineLauncher.launch(LifecycleScopes.of(this), null, TabBadgeFlowCollector(this, null), 3)
        }

        LifecycleScopes.of(this).launchWhenCreated(MainActivityFlowCollector(this, null))

        getMainModel().let {
            // A first-run red dot on the local tab is shown when that badge was never shown and
            // location permission is missing. loadState runs either way.
            if (Analytics.prefs().localBadgeShowTime == 0 && !AppUtils.hasLocationPermission(Analytics.appContext())) {
                it.setTabBadge(R.id.page_local, 0)
                Analytics.tracker().sendEvent("red_dot_pv", "for" to "local")
            }
            it.loadState()
        }

        // mainStart must exist before onNewIntent, which uses it. Here it handles the launching
        // intent.
        mainStart = DelegateWrapper(this, getMainModel())
        mainStart.handleIntent(intent)

        BackPressedCallbacks.addCallback(onBackPressedDispatcher, null, ActivityAction(this, 18), 3)
    }

    /** The main model, whose event flow this screen follows. */
    val sharedModel: SettingsFlow
        get() = mainViewModel

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LoggerHolder.logger.debug("onNewIntent")
        // setIntent makes later getIntent calls return this intent rather than the launching one.
        setIntent(intent)
        mainStart.handleIntent(intent)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        SharedEventBus.flowFor(WindowFocusEvent::class.java).post(WindowFocusEvent(hasFocus))
    }

    /**
     * What a back press asks first, in order; the first that returns true has handled it. The
     * shown page handles it when it can go back to its start.
     */
    val backInterceptors: List<() -> Boolean>
        get() = listOf {
            // The getter builds a new list on each access. It resolves the page of the currently
            // selected bottom item; a null lookup fails the is-check and returns false.
            val page = navHelper.adapter.findPage(navHelper.navigation.selectedItemId)
            if (page is BackHandler && page.canGoBack()) {
                page.onPageReset()
                true
            } else {
                false
            }
        }
}
