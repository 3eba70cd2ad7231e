/*
 * Opens one system settings page, chosen by the intent's "type" extra, and then starts a check
 * loop in this activity's lifecycle scope. The notification, full-screen intent and app-details
 * pages each go through their own result launcher, whose result is passed to ResultCallback5 with
 * index 0, 1 or 2. Starting a check cancels the previous job first. A missing or unknown type
 * cancels the job and closes the screen. onNewIntent replaces the stored intent before dispatching
 * again, so a reused instance acts on the newest request.
 */
package com.elteren.news.radar.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import app.core.AppUtils3
import app.core.CheckBackLoopCoroutine
import app.core.CoroutineLauncher
import app.core.CrashReporter
import app.core.LifecycleScopes
import app.core.OpenGuideAfterDelay
import app.core.ResultCallback5
import com.facebook.internal.o
import com.elteren.news.radar.base.BaseActivity
import kotlinx.coroutines.Job

class CheckBackActivity : BaseActivity() {

    /**
     * Job of the running check loop; null until the first check starts. It is cancelled before
     * each relaunch and before finishing.
     */
    var checkJob: Job? = null
    /**
     * Registered as fields, during construction, because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    val notificationSettingsLauncher = registerForActivityResult(o(3)) { ResultCallback5(this, 0).onActivityResult(it) }
    val fullScreenIntentLauncher = registerForActivityResult(o(3)) { ResultCallback5(this, 1).onActivityResult(it) }
    val appDetailsLauncher = registerForActivityResult(o(3)) { ResultCallback5(this, 2).onActivityResult(it) }


    fun startPermissionCheck() {
        // Cancelling first means a repeated request, for example through onNewIntent, restarts the
        // loop instead of running a second one beside it.
        checkJob?.cancel(null)
        checkJob = CoroutineLauncher.launch(
            LifecycleScopes.lifecycleScope(this),
            null,
            CheckBackLoopCoroutine(this, null),
            3,
        )
    }

    fun cancelAndFinish() {
        checkJob?.cancel(null)
        finish()
    }

    fun handleSettingsType() {
        // A null extra also falls through to the else branch.
        when (intent.getStringExtra("type")) {
            "notification" -> {
                AppUtils3.setFromRecent(this, false)
                val intent = Intent().apply {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }
                notificationSettingsLauncher.launch(intent)
                startPermissionCheck()
            }

            "fsi" -> {
                // The full-screen intent settings page exists only from API 34 on.
                val intent: Intent? = if (Build.VERSION.SDK_INT >= 34) {
                    Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT").apply {
                        data = Uri.fromParts("package", packageName, null)
                    }
                } else {
                    null
                }
                // Below API 34 the intent is null, so no page opens, but the guide coroutine and
                // the check loop below still start.
                intent?.let {
                    // Launching can throw when no activity handles the action; the error is
                    // printed and reported, and the code after it still runs.
                    try {
                        fullScreenIntentLauncher.launch(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CrashReporter.getInstance().report(e)
                    }
                }
                CoroutineLauncher.launch(
                    LifecycleScopes.lifecycleScope(this),
                    null,
                    OpenGuideAfterDelay(this, null),
                    3,
                )
                startPermissionCheck()
            }

            "location" -> {
                AppUtils3.setFromRecent(this, false)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts(
                        "package",
                        packageName,
                        null
                    )
                }
                appDetailsLauncher.launch(intent)
                startPermissionCheck()
            }

            else -> {
                // The return is the last step either way; the branch only stops the loop and
                // closes the screen.
                cancelAndFinish()
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleSettingsType()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, handleSettingsType would read the "type" extra of the first launch,
        // not of this one.
        setIntent(intent)
        handleSettingsType()
    }

    companion object {
        /** The flag value of this screen's launches when the caller gives none. */
        const val DEFAULT_FLAG = 0

        /** Opens this screen on its notification-settings path. */
        @JvmStatic
        fun newIntent(context: android.content.Context): Intent =
            Intent(context, CheckBackActivity::class.java).putExtra("type", "notification")
    }
}
