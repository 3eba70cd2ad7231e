/*
 * Screen that shows log lines in a RecyclerView and lets the user share a log file or step back
 * through nested log pages. onCreate inflates the layout, finds the list and toolbar by hand,
 * wires the adapter, hands loading to LogLoader on the lifecycle scope, and registers a back-press
 * callback. The share item is visible only when shareEnabled is true, and sharing sends logFile
 * through a FileProvider URI. Up moves the view model's page state to its parent page until none
 * is left, then closes the screen.
 */
package com.elteren.news.radar.log

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppUtils3
import app.core.BackPressedCallbacks
import app.core.ComponentFactory2
import app.core.CoroutineLauncher
import app.core.DelayHelper
import app.core.HourlyForecastBinding
import app.core.LifecycleScopes
import app.core.LogPage
import app.core.LogLoader
import app.core.LogcatAdapter
import app.core.LogcatCallback
import app.core.LogcatViewModel
import app.core.ProducerLambda
import app.core.SharedUtils
import app.core.ViewModelDelegate
import com.google.android.material.appbar.MaterialToolbar
import com.elteren.news.radar.R
import info.garlalix.utils.BaseContextActivity
import java.io.File

class LogcatActivity : BaseContextActivity() {

    /**
     * Delegate for the screen's LogcatViewModel, whose pageState drives Up navigation below.
     */
    val viewModel: ViewModelDelegate = ViewModelDelegate(LogcatViewModel::class, ProducerLambda(this, 0), ComponentFactory2(6), ProducerLambda(this, 1))
    /**
     * Read only when the options menu is built, so a change shows only after the menu is recreated
     * or invalidated.
     */
    var shareEnabled: Boolean = false
    /**
     * File offered by the share action; while null, tapping share does nothing.
     */
    var logFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(R.layout.activity_logcat, null, false)
        val container = inflate as LinearLayout
        // Holds the ID currently being looked up, so the exception below names whichever view was
        // missing: if the list is found but the toolbar is not, the message names toolbar.
        var logcatRv = R.id.logcat_rv
        val logcatRv2: RecyclerView? = SharedUtils.findViewInChildren(logcatRv, inflate) as RecyclerView?
        if (logcatRv2 != null) {
            logcatRv = R.id.toolbar
            val materialToolbar: MaterialToolbar? = SharedUtils.findViewInChildren(logcatRv, inflate) as MaterialToolbar?
            if (materialToolbar != null) {
                val binding = HourlyForecastBinding(container, logcatRv2, materialToolbar)
                setContentView(container)
                AppUtils3.setupEdgeToEdge(this, R.id.container, 14)
                setSupportActionBar(materialToolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                val x1 = LogcatAdapter(LogcatCallback(this, 0))
                logcatRv2.layoutManager = LinearLayoutManager(this, 1, false)
                logcatRv2.adapter = x1
                // LogLoader receives both the adapter and the binding, so it is the piece that
                // fills the list after this setup.
                CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, LogLoader(this, x1, binding, null), 3)
                BackPressedCallbacks.addCallback(onBackPressedDispatcher, null, LogcatCallback(this, 1), 3)
                return
            }
        }
        // Reached only when a required view is absent; the layout is never shown in that case.
        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(logcatRv)}")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.logcat, menu)
        if (menu != null) {
            val share = menu.findItem(R.id.logcat_share)
            if (share != null) {
                share.isVisible = shareEnabled
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.logcat_share) {
            try {
                val selectedLogFile = logFile
                if (selectedLogFile != null) {
                    // The authority must match a FileProvider declared for the app, and the file
                    // must lie under its configured paths; otherwise an exception is thrown and
                    // caught below.
                    val logUri: Uri? = FileProvider.getUriForFile(this, "com.elteren.news.radar.fileprovider", selectedLogFile)
                    if (logUri != null) {
                        val shareIntent: Intent = Intent().setAction("android.intent.action.SEND")
                        // The calling package and activity are written under both the androidx and
                        // the legacy support keys, so receivers reading either key get them.
                        shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", packageName)
                        shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", packageName)
                        shareIntent.addFlags(524288)
                        // Walk the context wrappers to find the hosting activity, if any
                        var it: Context = this
                        var activity: Activity? = null
                        // Because this is itself an Activity, the loop stops on its first pass
                        // with activity set to this.
                        while (true) {
                            if (it !is ContextWrapper) {
                                break
                            } else if (it is Activity) {
                                activity = it
                                break
                            } else {
                                it = (it as ContextWrapper).baseContext
                            }
                        }
                        if (activity != null) {
                            val componentName = activity.componentName
                            shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                            shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                        }
                        // With exactly one URI in the list, the single-stream SEND branch below is
                        // the one that runs.
                        val extraStreams = ArrayList<Uri>()
                        extraStreams.add(logUri)
                        shareIntent.setType("text/plain")
                        if (extraStreams.size > 1) {
                            shareIntent.setAction("android.intent.action.SEND_MULTIPLE")
                            shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", extraStreams)
                            DelayHelper.attachUris(shareIntent, extraStreams)
                        } else {
                            shareIntent.setAction("android.intent.action.SEND")
                            if (extraStreams.isEmpty()) {
                                shareIntent.removeExtra("android.intent.extra.STREAM")
                                shareIntent.setClipData(null)
                                shareIntent.setFlags(shareIntent.getFlags() and 1.inv())
                            } else {
                                shareIntent.putExtra("android.intent.extra.STREAM", extraStreams.get(0) as Parcelable)
                                DelayHelper.attachUris(shareIntent, extraStreams)
                            }
                        }
                        this.startActivity(Intent.createChooser(shareIntent, "Send to"))
                        return true
                    }
                }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // pageState holds the current LogPage; moving it to the parent shows the enclosing page
        // instead of closing the screen.
        val mutableFlow = (viewModel.value as LogcatViewModel).pageState
        val parentPage = (mutableFlow.value as LogPage).parent()
        if (parentPage != null) {
            mutableFlow.value = parentPage
        } else {
            // At a page with no parent, Up closes the activity: from a nested page, the first Up
            // returns to its parent and a second Up finishes.
            finish()
        }
        return true
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
