/*
 * Routes each broadcast by the constructor's kind: 0 handles app-local push actions, 1 screen and
 * unlock events, 2 timezone changes, and any other value handles ad test actions. Push dismissal
 * cancels the scheduled work and the full-screen notification, logs "push_remove" with parameters
 * taken from the extras, and then drops the push id. Screen events set the shared
 * lastLockScreenTime and pass a PushScene to PushManager.notifyScene. Ad test actions change
 * AdTestConfig or open the AppLovin mediation debugger through reflection.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.core.AdEventTools.Companion.updateAllWidgets
import app.core.AppGlobals.analytics
import app.core.FcmUtils.subscribeToTopics
import com.applovin.sdk.AppLovinSdk
import com.lanbelor.ads.AmberAdSdk
import java.lang.reflect.InvocationTargetException

// One receiver for several broadcast groups; [kind] selects which group is handled.
class AppEventReceiver(val kind: Int) : BroadcastReceiver() {

    /**
     * The kind is checked before the action, so an action is handled only inside its own group,
     * and unmatched actions do nothing.
     */
    override fun onReceive(c: Context, it: Intent) {
        when (kind) {
            0 -> {
                CallbackRegistry.v("LocalReceiver ${it.action}")
                when (it.action) {
                    "action_push_delete" -> {
                        // A missing push_id extra gives -1, which is still passed to every removal
                        // call below.
                        val pushId = it.getIntExtra("push_id", -1)
                        val channel = it.getStringExtra("push_type")
                        // Without a push_type extra, the handler returns before any removal or
                        // logging.
                        val channelIf = channel ?: return
                        val ifMax = it.getStringExtra("if_max")
                        // A missing short_id gives 0, and only positive values reach the
                        // parameters.
                        val shortId = it.getLongExtra("short_id", 0)
                        val typeMorning = it.getStringExtra("type_morning")
                        val isConv = it.getBooleanExtra("is_conv", false)
                        PushManager.removeWork(pushId, channelIf)
                        FullScreenPush.cancelNotification(pushId)
                        // For example, channel "a", short_id 5, no type_morning and is_conv false
                        // give channel=a, short_id=5, is_lock_screen=false and style=custom.
                        val params = mutableMapOf<String, String>("channel" to channelIf)
                        if (ifMax != null) {
                            params["if_max"] = ifMax
                        }
                        if (shortId > 0) {
                            params["short_id"] = "$shortId"
                        }
                        if (typeMorning != null) {
                            params["type_morning"] = typeMorning
                        }
                        // An empty type_morning is still stored above but counts as false here, so
                        // "true" needs a non-empty value.
                        params["is_lock_screen"] = (!typeMorning.isNullOrEmpty()).toString()
                        params["style"] = if (isConv) "conversation" else "custom"
                        analytics().logEvent("push_remove", *params.toList().toTypedArray())
                        // The push id is removed only after the event has been logged.
                        PushManager.removePushId(pushId, channelIf)
                    }
                    "com.elteren.news.radar.resident_refresh" -> {
                        analytics().logEvent("push_refresh", "channel" to "resident_news_push")
                        PushManager.notifyScene("resident_news_push", PushScene.REFRESH)
                    }
                }
            }
            1 -> {
                when (it.action) {
                    Intent.ACTION_SCREEN_OFF -> {
                        // Zero marks the screen as off, and the next unlock replaces it with a
                        // timestamp.
                        lastLockScreenTime = 0
                        PushManager.notifyScene(null, PushScene.SCREEN_OFF)
                    }
                    Intent.ACTION_USER_PRESENT -> {
                        // elapsedRealtime counts from boot, including deep sleep, so wall-clock or
                        // timezone changes do not affect it.
                        lastLockScreenTime = SystemClock.elapsedRealtime()
                        CallbackRegistry.tag("jiaokang")
                        CallbackRegistry.error("get unlock")
                        updateAllWidgets(true, true)
                        // The first unlock after the flag is set only clears it, with no event or
                        // scene; later unlocks report BACKGROUND_UNLOCK or FOREGROUND_UNLOCK
                        // depending on ActivityTracker3.inBackground.
                        if (AppStartupTask.initialized) {
                            AppStartupTask.initialized = false
                        } else if (ActivityTracker3.inBackground) {
                            analytics().logEvent("device_unlock", "scene" to "BACKGROUND_UNLOCK")
                            PushManager.notifyScene(null, PushScene.BACKGROUND_UNLOCK)
                        } else {
                            analytics().logEvent("device_unlock", "scene" to "FOREGROUND_UNLOCK")
                            PushManager.notifyScene(null, PushScene.FOREGROUND_UNLOCK)
                        }
                    }
                    Intent.ACTION_SCREEN_ON -> {
                        // LOCKED_SCREEN_ON is sent only while the keyguard is locked, but the lock
                        // type is reported on every screen-on.
                        val keyguardLocked = AppUtils3.isKeyguardLocked2(c)
                        if (keyguardLocked) {
                            PushManager.notifyScene(null, PushScene.LOCKED_SCREEN_ON)
                        }
                        PushHelper.reportDeviceLockType(c)
                    }
                }
            }
            2 -> {
                CallbackRegistry.v("LocalReceiver ${it.action}")
                when (it.action) {
                    Intent.ACTION_TIMEZONE_CHANGED -> {
                        val txt = "ACTION_TIMEZONE_CHANGED"
                        // The action name is passed as the reason for resubscribing to topics.
                        subscribeToTopics(txt)
                    }
                }
            }
            else -> {
                when (it.action) {
                    "com.lanbelor.ads.test.global_configuration" -> {
                        // Without the extra, the cache mode keeps its current value; the false
                        // default applies only when the extra exists.
                        if (it.hasExtra("disable_ads_cache")) {
                            val b = it.getBooleanExtra("disable_ads_cache", false)
                            AdTestConfig.instance.isDisableAdsCacheMode = b
                            AdLog.log("hy0=>isDisableAdsCacheMode:${AdTestConfig.instance.isDisableAdsCacheMode}")
                        }
                    }
                    "com.lanbelor.ads.test.show_debugger" -> {
                        if (it.hasExtra("platform")) {
                            val platform = it.getStringExtra("platform")
                            // The debugger opens only while the ad SDK is in test-ad mode;
                            // otherwise the broadcast is ignored.
                            if (AmberAdSdk.getInstance().isTestAd) {
                                // Only the four listed reflection exceptions are caught and
                                // logged, and any other exception propagates out of onReceive.
                                try {
                                    // A null platform string falls to the else branch.
                                    when (platform) {
                                        "applovin" -> {
                                            val getInstance = AppLovinSdk::class.java.getDeclaredMethod(
                                                "getInstance",
                                                Context::class.java
                                            )
                                            val showMediationDebugger = AppLovinSdk::class.java.getDeclaredMethod(
                                                "showMediationDebugger"
                                            )
                                            // For a static method, Method.invoke ignores the
                                            // receiver argument, so only the Context matters.
                                            val spe = getInstance.invoke(
                                                AppLovinSdk::class.java, c
                                            )
                                            showMediationDebugger.invoke(spe)
                                            AdLog.logError("hy0=> show applovin debugger", null)
                                        }
                                        else -> AdLog.logError("hy0=> no platform specified", null)
                                    }
                                } catch (e: ClassNotFoundException) {
                                    e.printStackTrace()
                                    AdLog.logError("hy0=> some error occurred when show debugger", e)
                                } catch (e: NoSuchMethodException) {
                                    e.printStackTrace()
                                    AdLog.logError("hy0=> some error occurred when show debugger", e)
                                } catch (e: InvocationTargetException) {
                                    e.printStackTrace()
                                    AdLog.logError("hy0=> some error occurred when show debugger", e)
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                    AdLog.logError("hy0=> some error occurred when show debugger", e)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
