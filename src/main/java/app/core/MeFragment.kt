/*
 * Drives the "Me" tab screen: click handlers forward user actions to MeViewModel as MeEvent
 * values, while several lifecycle-bound coroutines collect the view model's state flows and the
 * account flow into the bound views. Red dots on menu rows are recomputed from stored preferences
 * and permission checks whenever the tab becomes visible, and each dot's first display on a view
 * is logged once. onViewCreated must run first, since it sets the binding that onShownChange and
 * every collector read, and it also starts the view model's data loads.
 */
package app.core

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.elteren.news.radar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MeFragment : BaseFragment(R.layout.fragment_me) {

    companion object {
        val TAG: String = MeFragment::class.java.simpleName
    }

    /**
     * Runs on every visibility change but only does work when the tab becomes visible, so the dots
     * reflect preferences and permissions changed elsewhere since the last showing.
     */
    override fun onShownChange(visible: Boolean) {
        if (!visible) return

        binding.apply {
            // Each menu dot stays visible until its preference flag records that the row was
            // clicked; the other two rows follow the same pattern.
            locationRed.visibility = if (Analytics.prefs().clickedLocation) {
                View.GONE
            } else {
                View.VISIBLE
            }

            icInterestRed.visibility = if (Analytics.prefs().clickedMyInterests) {
                View.GONE
            } else {
                View.VISIBLE
            }

            icWidgetRed.visibility = if (Analytics.prefs().clickedWidget) {
                View.GONE
            } else {
                View.VISIBLE
            }

            val context = Analytics.application()
            // All three checks must pass to hide the permission dot: below Android 13 no
            // notification runtime permission exists, so that check passes; then the network must
            // be enabled and location permission held.
            val isPermissionAllGot = (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) &&
                    NetworkStateChecker.isEnabled(NetworkInfoHolder(context).networkInfo) &&
                    AppUtils.hasLocationPermission(Analytics.application())
            icPermissionRed.visibility = if (isPermissionAllGot) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // The view tag marks a dot as already logged, so "red_dot_pv" is sent once per dot per
            // view instance; a recreated view starts with null tags and logs again.
            if (locationRed.visibility == View.VISIBLE && locationRed.tag == null) {
                Analytics.tracker().logEvent("red_dot_pv", "for" to "me_loc")
                locationRed.tag = true
            }
            if (icInterestRed.visibility == View.VISIBLE && icInterestRed.tag == null) {
                Analytics.tracker().logEvent("red_dot_pv", "for" to "me_interest")
                icInterestRed.tag = true
            }
            if (icWidgetRed.visibility == View.VISIBLE && icWidgetRed.tag == null) {
                Analytics.tracker().logEvent("red_dot_pv", "for" to "me_widget")
                icWidgetRed.tag = true
            }
            if (icPermissionRed.visibility == View.VISIBLE && icPermissionRed.tag == null) {
                Analytics.tracker().logEvent("red_dot_pv", "for" to "me_permission")
                icPermissionRed.tag = true
            }
        }
    }

    lateinit var binding: FragmentMeBinding
    val viewModel by viewModels<MeViewModel>()

    /** The loading dialog, built on first use (not cancelable). */
    val lazyState: Lazy<Any?> = lazy(SwitchCallback(this, 21))

    /**
     * Clears the showMePoint preference in a coroutine on the fragment's lifecycle scope when it
     * is set, so later calls do nothing until it is set again.
     */
    fun showNotificationPromptIfNeeded() {
        if (Analytics.prefs().showMePoint) {
            lifecycleScope.launch {
                Analytics.prefs().showMePoint = false
            }
        }
    }

    /**
     * Pushes the current account into the view model on every resume, so returning from login or
     * logout screens refreshes the login state.
     */
    override fun onResume() {
        super.onResume()
        viewModel.accountState.set(AppServices.getInstance().currentAccount())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be stored before anything else, because onShownChange and all
        // collectors below read this lateinit field.
        val binding = FragmentMeBinding.bind(view)
        this.binding = binding

        binding.loginArea.setOnClickListener {
            viewModel.onEvent(MeEvent.Login)
        }
        binding.llDeleteAccount.setOnClickListener {
            viewModel.onEvent(MeEvent.DeleteAccount)
        }
        binding.llLogout.setOnClickListener {
            viewModel.onEvent(MeEvent.Logout)
        }
        binding.clearStorage.setOnClickListener {
            viewModel.onEvent(MeEvent.GoToClearStorage)
        }

        // Clearing the tint keeps the check box drawables in their own colours.
        binding.dayNightCheck.buttonTintList = null
        binding.llAbout.setOnClickListener {
            viewModel.onEvent(MeEvent.GoToAbout)
        }
        binding.myLocation.setOnClickListener {
            // Hides the dot at once; its stored flag, not this visibility, decides the dot the
            // next time onShownChange runs.
            binding.locationRed.visibility = View.GONE
            viewModel.onEvent(MeEvent.GoToMyLocation)
        }
        binding.myInterest.setOnClickListener {
            binding.icInterestRed.visibility = View.GONE
            viewModel.onEvent(MeEvent.GoToMyInterests)
        }
        binding.exploreChannel.setOnClickListener {
            viewModel.onEvent(MeEvent.GoToExploreChannel)
        }
        binding.myWidget.setOnClickListener {
            binding.icWidgetRed.visibility = View.GONE
            viewModel.onEvent(MeEvent.GoToMyWidgetNew)
        }
        // Opens the system notification settings directly instead of going through the view model.
        binding.myNotification.setOnClickListener {
            it.context.startActivity(SystemUtils.createNotificationSettingIntent())
        }
        binding.permissions.setOnClickListener {
            viewModel.onEvent(MeEvent.GoToPermissions)
        }
        binding.readCountArea.setOnClickListener {
            viewModel.onEvent(MeEvent.GoToReadHistory)
        }
        binding.bookmarkArea.setOnClickListener {
            viewModel.onEvent(MeEvent.GoToBookmarks)
        }
        binding.followArea.setOnClickListener {
            viewModel.onEvent(MeEvent.GoToFollowing)
        }

        // The listener is attached before the initial state is set, so setting isChecked to true
        // fires it with MODE_NIGHT_YES, which already equals the current mode; any other mode,
        // such as follow-system, shows as unchecked and fires nothing.
        binding.dayNightCheck.setOnCheckedChangeListener { _, isChecked ->
            val nightMode = if (isChecked) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
        binding.dayNightCheck.isChecked =
            AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect {
                    // Shows either the user info block or the login area, never both, for each
                    // emitted UI state.
                    if (it.isLoggedIn) {
                        // 已登录
                        binding.userInfo.visibility = View.VISIBLE
                        binding.loginArea.visibility = View.GONE
                    } else {
                        // 未登录
                        binding.userInfo.visibility = View.GONE
                        binding.loginArea.visibility = View.VISIBLE
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Name choice: null user gives "Local News", a non-empty nickname is shown as is,
                // and an empty or null nickname gives "".
                AccountService.getInstance().flow.collect { userInfo ->
                    binding.tvUserName.text = if (userInfo == null) {
                        "Local News"
                    } else if (!userInfo.nickName.isNullOrEmpty()) {
                        userInfo.nickName
                    } else {
                        userInfo.nickName ?: ""
                    }

                    // Runs for every emission, including a null user, so the avatar view is
                    // reloaded on logout too.
                    Glide.with(this@MeFragment).load(userInfo?.avatar).into(binding.ivUserHead)
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect {
                    // Counts are rewritten from each UI state; read and bookmark text comes
                    // preformatted from the state object.
                    binding.countFollowTv.text = it.flowedSourceCount.toString()
                    binding.countReadTv.text = it.getReadNewsCount()
                    binding.countBookmarkTv.text = it.getBookmarkNewsCount()
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The toasts run in separate lifecycleScope coroutines, so a newer event
                // cancelling this collectLatest block does not cancel a toast already launched.
                viewModel.flowedSourceEvent.collectLatest { (isFlowed, source) ->
                    if (isFlowed) {
                        lifecycleScope.launch {
                            AppToast.show(
                                R.string.string_show_flow_source_toast,
                                source.sourceName
                            )
                        }
                    } else {
                        lifecycleScope.launch {
                            AppToast.show(R.string.string_show_un_flow_source_toast)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Any home tab selection, whatever its id, triggers the prompt check.
                viewModel.homeFragmentSelectTabIdFlow.collect { selectTabId ->
                    showNotificationPromptIfNeeded()
                }
            }
        }

        lifecycleScope.launch {
            // The block reruns each time the view returns to RESUMED, so "my_page_pv" is logged
            // once per resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val channel = Analytics.tracker()
                channel.logEvent("my_page_pv")
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected only while STARTED; the megabyte value fills the format argument of
                // the clear-storage description.
                viewModel.cacheSize.collect { mb ->
                    binding.tvClearStorageSize.text =
                        String.format(getString(R.string.string_me_clear_storage_desc), mb)
                }
            }
        }

        // Loads run in the view model's scope, so they are not cancelled when this view is
        // destroyed; they restart on every onViewCreated, and cache size and user info run on the
        // IO dispatcher.
        with(viewModel) {
            viewModelScope.launch { loadFollowedSources() }
            viewModelScope.launch { loadReadNews() }
            viewModelScope.launch { loadBookmarks() }
            viewModelScope.launch(Dispatchers.IO) { loadCacheSize() }
            viewModelScope.launch(Dispatchers.IO) { loadUserInfo() }
        }
    }

    /** The Me tab's model, for the account dialogs' callbacks. */
    fun meViewModel(): MeViewModel = viewModel
}
