/*
 * Reports notification-permission analytics events and keeps the last known permission state in
 * hasNotificationPermission. That field is loaded from prefs when the companion initializes and is
 * rewritten by syncNotificationSwitch. The state counts as on only when POST_NOTIFICATIONS is
 * granted, which is treated as granted below Android 13, and NetworkStateChecker reports connected
 * for the context. Both sys_noti_result trackers call syncNotificationSwitch after their event, so
 * a changed state also emits sys_noti_switch and is saved under lastHasNotificationPermission.
 * getPageName maps the current activity to the page name these events report.
 */
package app.core

import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.me.PermissionActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.weather.ui.ui.WeatherActivity

class NotificationAnalytics private constructor() {


    companion object {

        // Last known notification permission state, restored from prefs.
        @JvmField
        var hasNotificationPermission: Boolean
    init{
        val
        mMMKVManage = Analytics.getPrefs()
        val context = Analytics.getApplication()
        val result: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held.
            result = ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0
        } else {
            result = true
        }
        // The freshly computed state goes to getValue along with the key, and the returned value
        // is cast to Boolean, so a non-Boolean result throws.
        this.hasNotificationPermission = mMMKVManage.getValue(result && NetworkStateChecker.isConnected(NetworkInfoHolder(context).info), "lastHasNotificationPermission") as Boolean
    }

        @JvmStatic
        fun trackFsiApplyPageClick(from: String, type: String) {
            // Sends fsi_apply_page_click with from and type on the object ViewUtils.getAnalytics
            // returns for those values.
            ViewUtils.getAnalytics(from, "from", type, "type").track("fsi_apply_page_click", *arrayOf(Pair("from", from), Pair("type", type)))
        }


    /**
     * Tests the context's activity type in order. The three onboarding screens all give
     * first_start. The main, summary and weather screens give their _page name when isPage is
     * true, and their _dialog name when it is false or null. PermissionActivity gives me, and any
     * other context gives an empty string. Example: MainActivity with isPage null gives
     * foryou_dialog.
     */
    fun getPageName(context: Context, isPage: Boolean?): String {
        if (context is SplashActivity) {
            return "first_start"
        }

        if (context is RegionAndLanguageActivity) {
            return "first_start"
        }

        if (context is NewPrivacyActivity) {
            return "first_start"
        }

        if (context is MainActivity) {
            if (isPage == true) {
                return "foryou_page"
            }
            return "foryou_dialog"
        }

        if (context is SummaryActivity) {
            if (isPage == true) {
                return "overview_page"
            }
            return "overview_dialog"
        }

        if (context is WeatherActivity) {
            if (isPage == true) {
                return "weather_page"
            }
            return "weather_dialog"
        }

        if (context is PermissionActivity) {
            return "me"
        }
        return ""
    }

        fun trackNotiAccessPage(from: String, isFirst: Boolean) {
            // Booleans are sent as y or n.
            val isFirst = if (isFirst) "y" else "n"
            Analytics.getTracker().track("noti_access_page", *arrayOf(Pair("from", from), Pair("is_first", isFirst)))
        }

        fun trackNotiAccessPageNo(from: String, type: String, isFirst: Boolean) {
            val isFirst = if (isFirst) "y" else "n"
            Analytics.getTracker().track("noti_access_page_no", *arrayOf(Pair("from", from), Pair("is_first", isFirst), Pair("type", type)))
        }

        /** The access page was shown (noti_access_page). */
        fun onPageShow(from: String, isFirst: Boolean) = trackNotiAccessPage(from, isFirst)

        /** The system permission prompt is about to show (sys_noti_dialog). */
        fun onPermissionRequest(from: String, isFirstTrue: Boolean) = trackSysNotiDialog(from, isFirstTrue)

        /** The system settings page is about to open (sys_noti_page). */
        fun onSettingsOpen(from: String) = trackSysNotiPage(from)

        /** The page name events report for [context]. */
        fun state(context: Context, isPage: Boolean?): String = getPageName(context, isPage)

        fun trackNotificationsPv(type: String) {
            Analytics.getTracker().track("notifications_pv", *arrayOf(Pair("type", type)))
        }

        fun trackSysNotiDialog(from: String, isFirstTrue: Boolean) {
            val isFirstTrue = if (isFirstTrue) "y" else "n"
            // Here the first-time flag is sent as first_noti_page, not is_first.
            Analytics.getTracker().track("sys_noti_dialog", *arrayOf(Pair("from", from), Pair("first_noti_page", isFirstTrue)))
        }

        fun trackSysNotiPage(from: String) {
            Analytics.getTracker().track("sys_noti_page", *arrayOf(Pair("from", from)))
        }

        /**
         * is_allowed is false when Android 13 or later denies POST_NOTIFICATIONS, and otherwise
         * follows the connection check. Example: granted but not connected gives false.
         */
        fun trackSysNotiResult(context: Context, from: String, isFirst: Boolean) {
            val result: String

            var result2: Boolean
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result2 = ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0
            } else {
                result2 = false
            }
            if (result2) {
                result = "false"
            } else {
                result = if (NetworkStateChecker.isConnected(NetworkInfoHolder(context).info)) "true" else "false"
            }
            val isFirst = if (isFirst) "y" else "n"
            Analytics.getTracker().track("sys_noti_result", *arrayOf(Pair("from", from), Pair("is_allowed", result), Pair("first_noti_page", isFirst)))
            // The sync runs after the event, so a sys_noti_result always comes before any
            // sys_noti_switch it causes.
            syncNotificationSwitch(context)
        }

        /**
         * Sends isAllowed as given, without checking, then syncs against the application context.
         */
        fun trackSysNotiResultWithStatus(from: String, isAllowed: String, isFirst: Boolean) {
            val result = if (isFirst) "y" else "n"
            Analytics.getTracker().track("sys_noti_result", *arrayOf(Pair("from", from), Pair("is_allowed", isAllowed), Pair("first_noti_page", result)))
            syncNotificationSwitch(Analytics.getApplication())
        }

        // Reports and stores a change of the notification permission state.
        fun syncNotificationSwitch(context: Context) {
            val result: Boolean
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
                result = true
            } else {
                result = false
            }
            val hasPermission = result && NetworkStateChecker.isConnected(NetworkInfoHolder(context).info)
            // An unchanged state sends nothing and writes nothing, so sys_noti_switch fires only
            // on a real change.
            if (hasNotificationPermission == hasPermission) {
                return
            }
            val to = if (hasPermission) "open" else "close"
            Analytics.getTracker().track("sys_noti_switch", *arrayOf(Pair("to", to)))
            // The pref is written before the field. The field is what the next call compares
            // against.
            Analytics.getPrefs().putValue(hasPermission, "lastHasNotificationPermission")
            hasNotificationPermission = hasPermission
        }
    }

}
