package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.follow.ChannelsActivity
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.me.AboutActivity
import com.elteren.news.radar.ui.me.PermissionActivity
import com.elteren.news.radar.ui.me.WidgetActivity
import com.elteren.news.radar.ui.me.login.LoginActivity
import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import info.garlalix.news.datasource.network.model.NetworkUserInfo
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Me tab: login state, the followed/read/bookmarked counts, the cache size, and what each row
 * of the tab opens.
 */
class MeViewModel : ViewModel() {

    /** What the Me tab shows of the account and the user's lists. */
    data class UiState(
        val isLoggedIn: Boolean = false,
        val flowedSourceCount: Int = 0,
        val readCount: Int = 0,
        val bookmarkCount: Int = 0,
    ) {
        fun getReadNewsCount(): String = readCount.toString()

        fun getBookmarkNewsCount(): String = bookmarkCount.toString()
    }

    /** The source a follow or unfollow was about, as the toast names it. */
    data class FlowedSource(val sourceName: String?)

    val uiState = MutableStateFlow(UiState(isLoggedIn = isLoggedIn(Analytics.userRepository().currentUserInfo())))

    /** The account last read on resume; setting it shows the stored account's state on the tab. */
    inner class AccountState {
        var account: Any? = null
            private set

        fun set(value: Any?) {
            account = value
            val user = Analytics.userRepository().currentUserInfo()
            userInfo.value = user
            uiState.update { it.copy(isLoggedIn = isLoggedIn(user)) }
        }
    }

    /** The account last read on resume (a login or logout done on another screen shows on return). */
    val accountState = AccountState()

    val userInfo = MutableStateFlow(Analytics.userRepository().currentUserInfo())

    init {
        // A logout or account deletion done here sets the user; the page shows signed in or out to match.
        viewModelScope.launch { userInfo.collect { user -> uiState.update { it.copy(isLoggedIn = isLoggedIn(user)) } } }
    }

    /** True while a logout or account deletion runs. */
    val loading = MutableStateFlow(false)

    /** The signed-in user's id ("" when signed out), as the page's header collects it. */
    val state: kotlinx.coroutines.flow.Flow<String> = userInfo.map { it?.userId.orEmpty() }

    /** (followed, source) after the user follows or unfollows a source. */
    val flowedSourceEvent = MutableSharedFlow<Pair<Boolean, FlowedSource>>(extraBufferCapacity = 1)

    /** The number of read news as its text, as the page's read count shows it (CollectNewsFlowJob). */
    val newsFlow: kotlinx.coroutines.flow.Flow<String> = uiState.map { it.getReadNewsCount() }

    /** The followed-channels count as the page's label text ("1.2k"), sent again after a user event. */
    val labelFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** The id of the tab the main screen selected. */
    val homeFragmentSelectTabIdFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** The cache size in MB, formatted with one decimal. */
    val cacheSize = MutableStateFlow("0.0")

    /** The cache size text, as the profile collectors read it. */
    val stateFlow: kotlinx.coroutines.flow.StateFlow<String> get() = cacheSize

    private fun isLoggedIn(user: NetworkUserInfo?): Boolean =
        user != null && Analytics.userRepository().authId().isNotBlank()

    suspend fun loadFollowedSources() {
        val sources = Analytics.channelRepository().followedSources().getOrNull() ?: return
        uiState.update { it.copy(flowedSourceCount = sources.size) }
    }

    suspend fun loadReadNews() {
        val count = Analytics.newsRepository().readNewsCount()
        uiState.update { it.copy(readCount = count) }
    }

    suspend fun loadBookmarks() {
        val count = Analytics.newsRepository().bookmarkCount()
        uiState.update { it.copy(bookmarkCount = count) }
    }

    suspend fun loadCacheSize() {
        val size = Analytics.context().cacheDir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        cacheSize.value = String.format(Locale.ENGLISH, "%.1f", size / 1024.0 / 1024.0)
    }

    suspend fun loadUserInfo() {
        val user = Analytics.userRepository().loadUser()
        userInfo.value = user
        uiState.update { it.copy(isLoggedIn = isLoggedIn(user)) }
    }

    fun onEvent(event: MeEvent) {
        val activity = ActivityTracker.currentActivity ?: return
        when (event) {
            MeEvent.Login -> if (!uiState.value.isLoggedIn) {
                open(activity, LoginActivity::class.java, "me")
            }
            MeEvent.DeleteAccount -> if (uiState.value.isLoggedIn) {
                Analytics.tracker().logEvent("click_delete_account_setting")
                confirm(activity, R.string.delete_account, R.string.delete_account_content, R.string.confirm, true, 1)
            }
            MeEvent.Logout -> {
                Analytics.tracker().logEvent("click_log_out_mine")
                confirm(activity, R.string.log_out, R.string.log_out_content, R.string.log_out, false, 0)
            }
            MeEvent.GoToClearStorage -> {
                Analytics.tracker().logEvent("me_clear_click")
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        Analytics.context().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                        loadCacheSize()
                    }
                    Toast.makeText(Analytics.context(), R.string.cache_cleared, Toast.LENGTH_SHORT).show()
                }
            }
            MeEvent.GoToAbout -> {
                Analytics.tracker().logEvent("me_about_click")
                open(activity, AboutActivity::class.java, null)
            }
            MeEvent.GoToMyLocation -> {
                Analytics.prefs().clickedLocation = true
                open(activity, EditLocationActivity::class.java, "me")
            }
            MeEvent.GoToMyInterests -> {
                Analytics.prefs().clickedMyInterests = true
                open(activity, InterestsManagerActivity::class.java, "me")
            }
            MeEvent.GoToExploreChannel -> open(activity, ChannelsActivity::class.java, "me")
            MeEvent.GoToMyWidgetNew -> {
                Analytics.prefs().clickedWidget = true
                open(activity, WidgetActivity::class.java, "me")
            }
            MeEvent.GoToPermissions -> {
                Analytics.tracker().logEvent("me_permission_click")
                open(activity, PermissionActivity::class.java, null)
            }
            MeEvent.GoToReadHistory -> {
                Analytics.tracker().logEvent("me_read_click", "has_news" to if (uiState.value.readCount > 0) "yes" else "no")
                open(activity, MeReadActivity::class.java, null)
            }
            MeEvent.GoToBookmarks -> {
                Analytics.tracker().logEvent("me_bookmark_click", "has_news" to if (uiState.value.bookmarkCount > 0) "yes" else "no")
                open(activity, MeBookmarkActivity::class.java, null)
            }
            MeEvent.GoToFollowing -> {
                Analytics.tracker().logEvent("me_following_click", "exist" to if (uiState.value.flowedSourceCount > 0) "yes" else "no")
                open(activity, FollowingActivity::class.java, "me")
            }
        }
    }

    private fun open(context: Context, target: Class<out Activity>, from: String?) {
        val intent = Intent(context, target)
        if (from != null) intent.putExtra("from", from)
        context.startActivity(intent)
    }

    /** Asks before logging out (kind 0) or deleting the account (kind 1); the Me tab's callback acts on the answer. */
    private fun confirm(activity: Activity, title: Int, message: Int, positive: Int, cancelable: Boolean, kind: Int) {
        if (activity !is BaseActivity || activity !is FragmentActivity) return
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MeFragment>().firstOrNull() ?: return
        ConfirmDialog(activity).apply {
            this.title = activity.getString(title)
            this.message = activity.getString(message)
            positiveText = activity.getString(positive)
            negativeText = activity.getString(R.string.cancel)
            this.cancelable = cancelable
            onResult = AccountActionCallback(fragment, kind)
        }.show()
    }
}
