/*
 * Handles clicks on the me screen's menu items, with the item chosen by the id given at
 * construction: ids 0 to 8 each have a branch, and any other id clears the cache. Most branches
 * log an analytics event, then start an activity or show a dialog built from the fragment's
 * context and strings. Ids 2, 7 and 8 share RequestExecutor.lastClickTime as a debounce, so a
 * click on any one of them blocks all three for 500 ms. Ids 4, 5 and 6 read counts from
 * fragment.viewModel, and the cache branch hands its dialog to fragment.clearCache on a background
 * coroutine.
 */
package app.core

import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.follow.ChannelsActivity
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.me.AboutActivity
import com.elteren.news.radar.ui.me.PermissionActivity
import com.elteren.news.radar.ui.me.login.LoginActivity
import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeMenuClickListener(val fragment: MeFragment, val id: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                RequestExecutor.logEvent(Analytics.getInstance(), "me_about_click")
                val context = fragment.requireContext()
                context.startActivity(Intent(context, AboutActivity::class.java))
            }
            1 -> {
                ChannelsNavigator.open(fragment.requireContext(), "me")
            }
            2 -> {
                // Worked example: if the last accepted click was at 1000 ms and now is 1300 ms,
                // the interval is 300 and the click is dropped. At 1600 ms the interval is 600, so
                // the click is accepted and lastClickTime moves to 1600. An interval below 1 ms
                // also passes the check.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val interval = elapsedRealtime - RequestExecutor.lastClickTime
                // ignore repeated clicks within 500 ms
                if (1L > interval || interval >= 500L) {
                    RequestExecutor.lastClickTime = elapsedRealtime
                    Analytics.getAccountManager()
                    val uid = UserStore.getInstance().userId
                    // Opens login only for a signed-out user; with a non-blank userId the click
                    // only updates the debounce time.
                    if (uid.isBlank()) {
                        val context = fragment.requireContext()
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.putExtra("from", "me")
                        context.startActivity(intent)
                    }
                }
            }
            3 -> {
                RequestExecutor.logEvent(Analytics.getInstance(), "me_permission_click")
                Analytics.getSettings().notifyPermissionClick = true
                val context = fragment.requireContext()
                context.startActivity(Intent(context, PermissionActivity::class.java))
                // Called after the activity is started, by which point notifyPermissionClick is
                // already true.
                fragment.showNotificationPromptIfNeeded()
            }
            4 -> {
                // has_news is no only when the count equals the string 0; any other value, null
                // included, reports yes. The bookmark and following branches use the same rule.
                Analytics.getInstance().sendEvent(
                    "me_read_click", arrayOf("has_news" to if (fragment.viewModel.readCount.value != "0") "yes" else "no"))
                val context = v.context
                context.startActivity(Intent(context, MeReadActivity::class.java))
            }
            5 -> {
                Analytics.getInstance().sendEvent(
                    "me_bookmark_click", arrayOf("has_news" to if (fragment.viewModel.bookmarkCount.value != "0") "yes" else "no"))
                val context = v.context
                context.startActivity(Intent(context, MeBookmarkActivity::class.java))
            }
            6 -> {
                Analytics.getInstance().sendEvent(
                    "me_following_click", arrayOf("exist" to if (fragment.viewModel.followingCount.value != "0") "yes" else "no"))
                val context = v.context
                val intent = Intent(context, FollowingActivity::class.java)
                intent.putExtra("from", "me")
                context.startActivity(intent)
            }
            7 -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val interval = elapsedRealtime - RequestExecutor.lastClickTime
                if (1L > interval || interval >= 500L) {
                    RequestExecutor.lastClickTime = elapsedRealtime
                    Analytics.getAccountManager()
                    val uid = UserStore.getInstance().userId
                    // Delete account is offered only to a signed-in user, the inverse of the id 2
                    // check.
                    if (!uid.isBlank()) {
                        RequestExecutor.logEvent(Analytics.getInstance(), "click_delete_account_setting")
                        // This dialog can be cancelled, and its result goes to
                        // AccountActionCallback with 1. The log-out dialog below passes 0 and
                        // cannot be cancelled.
                        ConfirmDialog(fragment.requireContext()).apply {
                            title = fragment.getString(R.string.delete_account)
                            message = fragment.getString(R.string.delete_account_content)
                            positiveText = fragment.getString(R.string.confirm)
                            negativeText = fragment.getString(R.string.cancel)
                            cancelable = true
                            onResult = AccountActionCallback(fragment, 1)
                        }.show()
                    }
                }
            }
            8 -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val interval = elapsedRealtime - RequestExecutor.lastClickTime
                // Log out has no userId check, only the debounce.
                if (1L > interval || interval >= 500L) {
                    RequestExecutor.lastClickTime = elapsedRealtime
                    RequestExecutor.logEvent(Analytics.getInstance(), "click_log_out_mine")
                    ConfirmDialog(fragment.requireContext()).apply {
                        title = fragment.getString(R.string.log_out)
                        message = fragment.getString(R.string.log_out_content)
                        positiveText = fragment.getString(R.string.log_out)
                        negativeText = fragment.getString(R.string.cancel)
                        cancelable = false
                        onResult = AccountActionCallback(fragment, 0)
                    }.show()
                }
            }
            else -> {
                RequestExecutor.logEvent(Analytics.getInstance(), "me_clear_click")
                // cacheSize.value must be a non-null Number here, or the cast throws. A size of 0
                // shows the cleared toast and returns without opening a dialog.
                val cacheSize = (fragment.viewModel.cacheSize.value as Number).toLong()
                if (cacheSize == 0L) {
                    Toast.makeText(fragment.requireContext(), R.string.cache_cleared, Toast.LENGTH_SHORT).show()
                    return
                }
                // The dialog starts at progress 1f with the cleaning title, and RetryAction
                // receives both the fragment and the dialog itself.
                val pDialog = ProcessFinishDialog(fragment.requireContext()).apply {
                    progress = 1f
                    title = fragment.getString(R.string.cleaning)
                    message = fragment.getString(R.string.cache_cleared)
                    progressListener = RetryAction(1, fragment, this)
                }
                pDialog.show()
                // clearCache runs on Dispatchers.IO inside the fragment's lifecycleScope, so it is
                // cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.clearCache(pDialog)
                }
            }
        }
    }
}
