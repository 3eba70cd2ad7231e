/*
 * Shows a waiting screen that checks whether login has finished and offers a retry when it has
 * not. onCreate binds the layout by hand, checking every required view before building the
 * binding, and points the retry button at the same check that runs on each resume.
 * checkLoginResult either flips to the retry state when Analytics.loginResult is null or starts a
 * LoginResultCheck coroutine on the lifecycle scope. setLoadingState switches between the loading
 * and error states. The job is cancelled on pause and before each new launch, so at most one check
 * runs at a time.
 */
package com.elteren.news.radar.ui.region

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.utils.R.color
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.core.ActivityFollowingBinding
import app.core.Analytics
import app.core.AppLog
import app.core.AppUtils4
import app.core.BrowserLauncher
import app.core.BuilderAppender
import app.core.LoginResultCheck
import app.core.RequestExecutor
import app.core.ViewUtils
import app.core.WindowInsetsInfo
import app.core.setTransparentNavigationBar
import app.core.setTransparentStatusBar
import app.core.setupEdgeToEdge

class FirstLoginActivity : BaseActivity() {

    /**
     * Assigned only after every required view has been found; reading it earlier throws because it
     * is lateinit.
     */
    private lateinit var binding: ActivityFollowingBinding

    /**
     * Holds the most recently launched check so onPause and the next check can cancel it.
     */
    private var loginJob: Job? = null
    /**
     * Stays true for the rest of this instance once the loading page view has been reported.
     */
    var pvReported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setTransparentStatusBar()
        window.setTransparentNavigationBar()

        // Inflated with no parent and not attached, then cast to ConstraintLayout; a different
        // root type would fail the cast.
        val view = layoutInflater.inflate(R.layout.activity_first_login, null, false)
        val root = view as ConstraintLayout
        // viewId always holds the ID of the last lookup, so when one returns null the exception at
        // the end names that exact view.
        var viewId = R.id.login_error_group
        val loginErrorGroup = ViewUtils.findChildViewById(viewId, view) as Group?
        if (loginErrorGroup != null) {
            viewId = R.id.login_error_iv
            // The error image and text are only checked for presence and are not kept in the
            // binding.
            if ((ViewUtils.findChildViewById(viewId, view) as ImageView?) != null) {
                viewId = R.id.login_error_tv
                if ((ViewUtils.findChildViewById(viewId, view) as TextView?) != null) {
                    viewId = R.id.login_group
                    val loginGroup = ViewUtils.findChildViewById(viewId, view) as Group?
                    if (loginGroup != null) {
                        viewId = R.id.login_refresh
                        val loginRefresh = ViewUtils.findChildViewById(viewId, view) as LottieAnimationView?
                        if (loginRefresh != null) {
                            viewId = R.id.login_refresh_tv
                            if ((ViewUtils.findChildViewById(viewId, view) as TextView?) != null) {
                                viewId = R.id.login_retry
                                val loginRetry = ViewUtils.findChildViewById(viewId, view) as TextView?
                                if (loginRetry != null) {
                                    val loginBinding = ActivityFollowingBinding(
                                        root, loginErrorGroup, loginGroup, loginRefresh, loginRetry, 1
                                    )
                                    binding = loginBinding
                                    // Set after the binding is assigned, so later calls such as
                                    // setLoadingState can use it.
                                    setContentView(root)

                                    setupEdgeToEdge(R.id.container)

                                    // The background is a gradient between the two splash colours.
                                    root.background = BrowserLauncher.createGradientBackground(
                                        root.context,
                                        color.splash_bg_first_start,
                                        color.splash_bg_first_end
                                    )

                                    // Skipped on devices with no navigation bar, where no extra
                                    // padding is needed.
                                    if (WindowInsetsInfo(this).hasNavigationBar) {
                                        // Posted so the padding change runs later on the UI thread
                                        // instead of inside onCreate.
                                        root.post {
                                            // Keeps the content clear of the navigation bar.
                                            val bindingRoot = loginBinding.root as View
                                            // Adds to the existing bottom padding rather than
                                            // replacing it: 16 px of layout padding plus a 48 px
                                            // bar gives 64 px.
                                            bindingRoot.updatePadding(
                                                bottom = bindingRoot.paddingBottom +
                                                    AppUtils4.getNavigationBarHeight(bindingRoot.context)
                                            )
                                        }
                                    }

                                    // Retry reruns the same check as onResume.
                                    loginRetry.setOnClickListener {
                                        checkLoginResult()
                                    }

                                    // The empty callback consumes back presses, so back never
                                    // closes this screen.
                                    onBackPressedDispatcher.addCallback(this) { }
                                    // Returning here skips the missing-view exception below.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if login_refresh is missing, viewId still holds that ID and the message
        // names it.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Every return to this screen starts a fresh check.
        checkLoginResult()
    }

    override fun onPause() {
        super.onPause()
        // The next onResume starts a new check, so cancelling here loses nothing.
        loginJob?.cancel()
    }

    /**
     * Always shows the loading state first; with no result yet it reports the page view at most
     * once and drops straight to the retry state.
     */
    fun checkLoginResult() {
        setLoadingState(true)
        // Logs the current login result at error level under the "devlog" tag.
        val logTree = AppLog.tree
        logTree.error(
            BuilderAppender.tagged(logTree, "devlog", "checkLoginResult ")
                .append(Analytics.loginResult).toString()
        )
        val result = Analytics.loginResult
        if (result == null) {
            // The page view is reported only once per activity instance.
            if (!pvReported) {
                RequestExecutor.reportPv(Analytics.getContext(), "login_loading_pv")
                pvReported = true
            }
            setLoadingState(false)
            return
        }
        // Cancels any earlier check so two checks never run together.
        loginJob?.cancel()
        loginJob = lifecycleScope.launch {
            // The loading state stays on until the login completes: success opens the main screen
            // and closes this one, failure shows the retry state.
            LoginResultCheck(result, this@FirstLoginActivity).run(this)
        }
    }

    fun setLoadingState(isLoading: Boolean) {
        // Loading plays the animation and disables retry so it cannot start another check
        // mid-load; INVISIBLE keeps the hidden group's layout space so nothing shifts when the
        // states swap.
        if (isLoading) {
            (binding.loginRefresh as LottieAnimationView).apply {
                playAnimation()
            }
            (binding.loginGroup as Group).visibility = View.VISIBLE
            (binding.loginErrorGroup as Group).visibility = View.INVISIBLE
            (binding.loginRetry as TextView).isEnabled = false
        } else {
            (binding.loginRefresh as LottieAnimationView).apply {
                cancelAnimation()
            }
            (binding.loginGroup as Group).visibility = View.INVISIBLE
            (binding.loginErrorGroup as Group).visibility = View.VISIBLE
            (binding.loginRetry as TextView).isEnabled = true
        }
    }

    companion object {
        /** The flag value of this screen's launches when the caller gives none. */
        const val DEFAULT_FLAG = 0
    }
}
