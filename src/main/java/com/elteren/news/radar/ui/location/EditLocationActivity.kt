/*
 * Shows the location editing page: a searchable list of location rows, each item type drawn by its
 * own binding delegate, plus prompts for the location permission. onCreate inflates the layout and
 * stops with an exception if a required child view is absent. It then wires the search field,
 * registers the delegates on the adapter and starts two lifecycle-scoped collectors. Tapping a
 * selected or suggested row calls onSelected, which either opens RegionAndLangSelectActivity or
 * launches a load in the lifecycle scope; refreshLocations instead runs its work in the view
 * model's scope. Both permission launchers are registered during construction, before onCreate
 * runs.
 */
package com.elteren.news.radar.ui.location

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActivityLazyInitializer
import app.core.ActivityResultHandler
import app.core.ActivityViewModelProducer
import app.core.AppServices
import app.core.AppUtils
import app.core.BackPressedCallbacks
import app.core.BindingItemDelegate
import app.core.CommentBinding2
import app.core.CommonUtils
import app.core.CoroutineScopes
import app.core.DelegateBlock
import app.core.DelegatesManager
import app.core.EditLocationActions
import app.core.EditLocationAdapter
import app.core.EditLocationClickListener
import app.core.EditLocationCollector
import app.core.EditLocationItemUiState
import app.core.ItemBindingInflater
import app.core.ItemBlock
import app.core.ItemInflaterProviders
import app.core.ItemTypeMatcher
import app.core.Lazies
import app.core.LifecycleScopes
import app.core.LocationItemActionListener
import app.core.LocationListCollector
import app.core.LocationLoadCoroutine
import app.core.LocationRowBlock
import app.core.LocationViewModel
import app.core.ReferrerSource
import app.core.RefreshLocationsCoroutine
import app.core.RegionLangUiState
import app.core.ResultLauncher
import app.core.RowBindingInflater
import app.core.RowBlock
import app.core.RowInflaterProviders
import app.core.RowTypeMatcher
import app.core.SearchClickListener
import app.core.SearchEditorActionListener
import app.core.SearchTextWatcher
import app.core.SynchronizedLazy
import app.core.SystemBarInsets
import app.core.ViewLookup
import app.core.ViewModelFactoryProducer
import app.core.ViewModelHolder
import app.core.ViewUtils
import com.facebook.internal.o
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.widget.AccessLocationView
import com.elteren.news.radar.ui.widget.SearchCleanableEditText
import info.garlalix.location.model.GeoLocation
import java.util.Locale

class EditLocationActivity : BaseActivity(), LocationItemActionListener {
    /**
     * Assigned only after all three required views are found in onCreate; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CommentBinding2
    val viewModelLazy = ViewModelHolder(
        LocationViewModel::class,
        ActivityViewModelProducer(this, 0),
        ViewModelFactoryProducer(4),
        ActivityViewModelProducer(this, 1)
    )
    /**
     * Built on the first read of value; onCreate reads it only when location permission is
     * missing, so with permission granted the view is never created here.
     */
    val accessLocationView: SynchronizedLazy<*> = Lazies.create(ActivityLazyInitializer(this, 10))

    init {
        // The Activity Result API requires registration before the activity reaches STARTED, which
        // is why this call and the launcher below run during construction instead of in onCreate.
        registerForActivityResult(o(3), ActivityResultHandler(this, 23))
    }

    val locationSettingsLauncher =
        AppUtils.registerPermissionResult(this, this, EditLocationActions(this, 2))

    val viewModel: LocationViewModel get() = viewModelLazy.value as LocationViewModel

    /**
     * Reached both through the listener interface and as a method reference from the selected and
     * suggested row blocks.
     */
    override fun onSelected(location: GeoLocation?, itemType: EditLocationItemUiState) {
        // The region-and-language entry opens its own screen and skips the location load entirely.
        if (itemType is RegionLangUiState) {
            startActivity(Intent(this, RegionAndLangSelectActivity::class.java))
            return
        }

        // Every other item type, with a location that may be null, goes to LocationLoadCoroutine
        // in the activity's lifecycle scope.
        CommonUtils.launch(LifecycleScopes.of(this), null, LocationLoadCoroutine(this, location, itemType, null), 3)
    }

    fun refreshLocations() {
        val viewModel = viewModel
        // Uses the view model's scope rather than the activity's, so the refresh is bound to the
        // view model's lifetime instead of this screen's lifecycle.
        CommonUtils.launch(CoroutineScopes.of(viewModel), null, RefreshLocationsCoroutine(null, viewModel), 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_location, null, false)
        val root = view as LinearLayout
        // missingId always holds the id looked up last, so the exception at the end names the
        // first view that was not found; for example, a layout without recyclerView fails with the
        // resource name of R.id.recyclerView.
        var missingId = R.id.iv_back
        val ivBack = ViewLookup.findChildViewById(missingId, view) as AppCompatImageView?
        if (ivBack != null) {
            missingId = R.id.recyclerView
            val recycler = ViewLookup.findChildViewById(missingId, view) as RecyclerView?
            if (recycler != null) {
                missingId = R.id.searchView
                val searchView = ViewLookup.findChildViewById(missingId, view) as SearchCleanableEditText?
                if (searchView != null) {
                    this.binding = CommentBinding2(root, ivBack, recycler, searchView, 3)

                    setContentView(root)
                    SystemBarInsets.apply(this, R.id.container, 14)

                    val binding = this.binding
                    val backBtn = binding.actionView as AppCompatImageView
                    val recyclerView = binding.contentView as RecyclerView
                    val searchEditText = binding.textView as SearchCleanableEditText

                    backBtn.setOnClickListener(EditLocationClickListener(this, 0))
                    ViewUtils.setupEditText(searchEditText)
                    searchEditText.addTextChangedListener(SearchTextWatcher(this, 1))
                    searchEditText.setClickSearchListener(SearchClickListener(5))
                    searchEditText.setOnEditorActionListener(
                        SearchEditorActionListener(
                            this,
                            binding
                        )
                    )
                    // getDrawable can return null, in which case searchDrawable keeps whatever
                    // icon it already had.
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_hot_news_search, null)?.let {
                        searchEditText.searchDrawable = it
                    }
                    // A fixed size lets RecyclerView skip re-measuring itself when the adapter's
                    // contents change.
                    recyclerView.setHasFixedSize(true)
                    recyclerView.layoutManager = LinearLayoutManager(this)

                    // One delegate per list item type
                    val delegatesManager = DelegatesManager()
                    val adapter = EditLocationAdapter()
                    adapter.delegatesManager = delegatesManager
                    // Each delegate pairs a binding inflater, a type matcher that decides which
                    // items it draws, a bind block and an inflater provider; the adapter holds the
                    // manager that collects them all.
                    delegatesManager.addDelegate(
                        BindingItemDelegate(
                            ItemBindingInflater(4),
                            ItemTypeMatcher(3, 4),
                            ItemBlock(7),
                            ItemInflaterProviders.HEADER_INFLATER
                        )
                    )
                    delegatesManager.addDelegate(
                        BindingItemDelegate(
                            ItemBindingInflater(22),
                            ItemTypeMatcher(3, 22),
                            EditLocationActions(this, 4),
                            ItemInflaterProviders.ACCESS_INFLATER
                        )
                    )
                    delegatesManager.addDelegate(
                        BindingItemDelegate(
                            RowBindingInflater(22),
                            RowTypeMatcher(3, 22),
                            EditLocationActions(this, 3),
                            RowInflaterProviders.CURRENT_INFLATER
                        )
                    )
                    // Taps on selected rows and on suggested rows both land in onSelected.
                    delegatesManager.addDelegate(
                        BindingItemDelegate(
                            RowBindingInflater(2),
                            RowTypeMatcher(3, 3),
                            LocationRowBlock(this::onSelected, 8),
                            RowInflaterProviders.SELECTED_INFLATER
                        )
                    )
                    delegatesManager.addDelegate(
                        BindingItemDelegate(
                            RowBindingInflater(24),
                            RowTypeMatcher(3, 24),
                            LocationRowBlock(this::onSelected, 16),
                            RowInflaterProviders.SUGGESTED_INFLATER
                        )
                    )
                    delegatesManager.addDelegate(
                        BindingItemDelegate(
                            RowBindingInflater(15),
                            RowTypeMatcher(3, 14),
                            RowBlock(19),
                            RowInflaterProviders.EMPTY_INFLATER
                        )
                    )
                    delegatesManager.addDelegate(
                        BindingItemDelegate(
                            RowBindingInflater(13),
                            RowTypeMatcher(3, 12),
                            RowBlock(17),
                            RowInflaterProviders.LOADING_INFLATER
                        )
                    )
                    delegatesManager.addDelegate(
                        BindingItemDelegate(
                            RowBindingInflater(14),
                            RowTypeMatcher(3, 13),
                            RowBlock(18),
                            RowInflaterProviders.DIVIDER_INFLATER
                        )
                    )
                    recyclerView.adapter = adapter

                    // Two independent collectors in the lifecycle scope, launched only after the
                    // adapter has been set on the RecyclerView.
                    CommonUtils.launch(LifecycleScopes.of(this), null, EditLocationCollector(this, null), 3)
                    CommonUtils.launch(LifecycleScopes.of(this), null, LocationListCollector(this, null), 3)

                    // Without permission the access view gets its own launcher, a "location"
                    // source tag and a callback into EditLocationActions; every value read returns
                    // the same lazily built instance, so all three assignments target one view.
                    if (!AppUtils.hasLocationPermission(this)) {
                        val value = accessLocationView.value as AccessLocationView
                        value.permissionLauncher =
                            AppUtils.registerPermissionResult(this, this, LocationRowBlock(value, 2)) as ResultLauncher?
                        (accessLocationView.value as AccessLocationView).from = "location"
                        (accessLocationView.value as AccessLocationView).callback = { EditLocationActions(this, 0).invoke(it) }
                    }

                    // Ask for the system location permission once, on the first visit
                    if (AppServices.prefs().isFirstLocationDialog && !AppUtils.hasLocationPermission(this)) {
                        AppServices.analytics().logEvent("sys_loc_dialog", "from" to "first_loc")
                        (locationSettingsLauncher as ActivityResultLauncher<Array<String>>?)?.launch(AppUtils.locationPermissions)
                        AppServices.prefs().isFirstLocationDialog = false
                    }

                    // Back presses go through the dispatcher to EditLocationActions rather than
                    // through an onBackPressed override.
                    BackPressedCallbacks.addCallback(onBackPressedDispatcher, null, EditLocationActions(this, 1), 3)

                    // An absent or negative extra (default -1) gives null; otherwise the int is
                    // used as an index into ReferrerSource.entries.
                    val referrerSource = intent.getIntExtra("zipNews.referrer", -1).takeIf { it >= 0 }?.let { ReferrerSource.entries[it] }
                    // Read before the flag is cleared below, so is_first is logged as "true" only
                    // on the first visit and as "false" after that.
                    val isFirst = AppServices.prefs().isFirstEnterEditLocation
                    // With no referrer, null?.name.toString() yields the text "null", so the event
                    // logs from = "null"; Locale.ROOT keeps the lowercasing independent of the
                    // device language.
                    val from = referrerSource?.name.toString().lowercase(Locale.ROOT)
                    AppServices.analytics().logEvent("loc_page_pv", "from" to from, "is_first" to isFirst.toString())
                    if (AppServices.prefs().isFirstEnterEditLocation) {
                        AppServices.prefs().isFirstEnterEditLocation = false
                    }
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        /** The value the page's callers read before opening it. */
        const val defaultValue = 0

        /** Opens the location page, telling it where it was opened from ([source]). */
        @JvmStatic
        fun start(context: android.content.Context, source: app.core.ReferrerSource) {
            // The intent carries no flags, so the page opens in the caller's task.
            val intent = android.content.Intent(context, EditLocationActivity::class.java)
            app.core.AppUtils3.putReferrerExtra(intent, source)
            context.startActivity(intent)
        }
    }
}
