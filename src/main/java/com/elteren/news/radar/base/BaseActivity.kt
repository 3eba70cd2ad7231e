/*
 * Shared activity base that records new intents and sends the toolbar home button through the
 * back-press dispatcher. It also launches a recent-open tracker coroutine on restart and marks the
 * activity as coming from recents on every resume.
 */
package com.elteren.news.radar.base

import android.content.Intent
import android.view.MenuItem
import app.core.AppUtils3
import app.core.CoroutineLauncher
import app.core.LifecycleScopes
import app.core.RecentAppOpenTracker
import app.core.ResultUtils
import info.garlalix.utils.BaseContextActivity

abstract class BaseActivity : BaseContextActivity() {

    var newIntentReceived: Boolean = false

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Set here and never cleared in this class.
        newIntentReceived = true
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Dispatching rather than finishing lets any registered back callbacks intercept Up.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    final override fun onRestart() {
        val consumedFlag = ResultUtils.consumeFlag()
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, RecentAppOpenTracker(this, consumedFlag, null), 3)
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        AppUtils3.setFromRecent(this, true)
    }
}
