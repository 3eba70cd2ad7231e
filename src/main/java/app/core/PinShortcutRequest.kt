/*
 * Offers a pinned home-screen shortcut that opens SplashActivity, as a show action driven by its
 * base class. shouldShow requires platform support, a one-time preference flag still unset, at
 * least two icon entries into the main screen, and no dialog already showing. When the system
 * dialog appears, show sets the flag, requests the pin and starts a WindowFocusPoller on the
 * lifecycle scope. reportPinResult then ends the attempt, cancels that poller and reports whether
 * the shortcut is among the app's shortcuts. isPinShowing is the state linking the three calls.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import android.text.TextUtils
import androidx.core.graphics.drawable.IconCompat
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.splash.SplashActivity
import app.core.ShortcutQueries as Checks
import app.core.ns0

class PinShortcutRequest(
    showBean: ItemSource
) : BaseShowAction(showBean) {

    /**
     * True from a successful pin request until reportPinResult runs; while it is true, shouldShow
     * returns false.
     */
    var isPinShowing = false
    val shortcutId = "shortcut"
    var dialogJob: ActiveJob? = null

    override fun shouldShow(): Boolean {
        CallbackRegistry.listenerHub.info(
            "iconEnterMainTimes=" + Analytics.getAppPrefs().getIconEnterMainTimes2()
        )
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        return shortcutManager.isRequestPinShortcutSupported &&
            !Analytics.getAppPrefs().shortcutRequested2 &&
            Analytics.getAppPrefs().getIconEnterMainTimes2() >= 2L &&
            !isPinShowing
    }

    override fun isShowing(): Boolean {
        return isPinShowing
    }

    override fun show(): Boolean {
        // Set before anything that can throw, so an empty label or missing intent still blocks
        // every later attempt.
        Analytics.getAppPrefs().shortcutRequested2 = true
        showBean.pending = false
        val context = context
        val mainIntent = Intent(context, SplashActivity::class.java)
        val intent = arrayOf(mainIntent)
        mainIntent.apply {
            action = Intent.ACTION_VIEW
            putExtra("shortcut", true)
        }
        val shortcutInfoCompat = ns0()
        shortcutInfoCompat.a = context
        shortcutInfoCompat.b = shortcutId
        shortcutInfoCompat.h = IconCompat.createWithResource(context.resources, context.packageName, R.mipmap.convenient_logo)
        val label = context.resources.getString(R.string.app_name)
        shortcutInfoCompat.e = label
        shortcutInfoCompat.c = intent
        if (TextUtils.isEmpty(label)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
        }
        val intents = shortcutInfoCompat.c
        if (intents == null || intents.isEmpty()) {
            throw IllegalArgumentException("Shortcut must have an intent")
        }
        isPinShowing =
            (context.getSystemService(ShortcutManager::class.java)).requestPinShortcut(shortcutInfoCompat.b(), null)
        Analytics.getAnalyticsTracker2().sendEvent("shortcut_request_pv", "result" to isPinShowing.toString())
        CallbackRegistry.listenerHub.debug("isShortcutDialogShowing=$isPinShowing")
        if (isPinShowing) {
            // Cancels any poller left from an earlier attempt, so only one runs at a time.
            dialogJob?.cancel(null)
            dialogJob = CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(lifecycleOwner), LaunchContexts.b, WindowFocusPoller(this))
        }
        return isPinShowing
    }

    companion object {
        /**
         * Does nothing unless a pin request is pending. The callback receives true before the
         * lookup, whatever the lookup finds. The lookup uses ShortcutQueries on API 30 and later
         * and pinnedShortcuts below that. The event then carries whether any returned entry
         * matches shortcutId.
         */
        fun reportPinResult(bean: PinShortcutRequest) {
            if (bean.isPinShowing) {
                bean.isPinShowing = false
                bean.callback?.invoke(true)
                bean.dialogJob?.cancel(null)
                bean.dialogJob = null

                fun Context.getShortcuts(): List<ns0> {
                    return if (Build.VERSION.SDK_INT >= 30) {
                        val manager = getSystemService(ShortcutManager::class.java)
                        ns0.a(this, Checks.getShortcuts(manager))
                    } else {
                        val manager = getSystemService(ShortcutManager::class.java)
                        val infoList = mutableListOf<ShortcutInfo>()
                        infoList.addAll(manager.pinnedShortcuts)
                        ns0.a(this, infoList)
                    }
                }
                bean.context.getShortcuts().let {
                    list -> list.any { info ->
                    info.b == bean.shortcutId
                }
                }.let {
                    Analytics.getAnalyticsTracker2().sendEvent("shortcut_request_result", "result" to it.toString())
                }
            }
        }
    }
}
