/*
 * Lists the location and notification permissions, with a status and a grant button for each. The
 * launchers are created as field initializers, with PermissionCallback and ResultCallback
 * reporting results back here. onCreate builds the binding and routes the back button and both
 * grant buttons to PermissionClickListener. onResume calls refreshPermissionState, so the rows
 * reflect anything changed in a system dialog or in settings. Notification counts as granted only
 * when POST_NOTIFICATIONS is held (or not needed before Android 13) and NetworkStateChecker
 * reports enabled.
 */
package com.elteren.news.radar.ui.me

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.facebook.internal.o
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import app.core.Analytics
import app.core.AppInstalledChecker
import app.core.AppUtils
import app.core.AppUtils3
import app.core.CommentBinding2
import app.core.EventLogger
import app.core.NetworkInfoHolder
import app.core.NetworkStateChecker
import app.core.PermissionBinding
import app.core.PermissionCallback
import app.core.PermissionClickListener
import app.core.ResultCallback
import app.core.ViewFinder

class PermissionActivity : BaseActivity() {

    private lateinit var binding: PermissionBinding
    /**
     * All three launchers are created while the activity is constructed, which
     * registerForActivityResult-style registration needs before the activity reaches STARTED.
     */
    val locationPermissionLauncher = AppUtils.registerLocationLauncher(this, this, PermissionCallback(this, 0))
    val notificationPermissionLauncher = AppUtils.registerNotificationLauncher(this, this, PermissionCallback(this, 1))
    val settingsResultLauncher = registerForActivityResult(o(3), ResultCallback(this, 9))

    /**
     * Each row has two states. Granted shows the bg_circle_3775ed background and the OK icon, and
     * hides the go button with GONE. Missing shows the bg_circle_d42d30 background, makes the OK
     * icon INVISIBLE so it keeps its space, and shows the go button.
     */
    fun refreshPermissionState() {
        val locationGranted = AppUtils.hasLocationPermission(this)
        // Example: on Android 12 with NetworkStateChecker reporting disabled, this is false even
        // though no runtime permission is needed.
        val notificationGranted = (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                && NetworkStateChecker.isEnabled(NetworkInfoHolder(this).service)

        binding.run {
            // Every branch sets the background and both visibilities, so repeated calls from
            // onResume fully overwrite the previous state.
            if (locationGranted) {
                (locationIcon as ImageView).background = AppInstalledChecker.getDrawable(this@PermissionActivity, R.drawable.bg_circle_3775ed)
                (locationOk as ImageView).visibility = View.VISIBLE
                locationGo.visibility = View.GONE
            } else {
                (locationIcon as ImageView).background = AppInstalledChecker.getDrawable(this@PermissionActivity, R.drawable.bg_circle_d42d30)
                (locationOk as ImageView).visibility = View.INVISIBLE
                locationGo.visibility = View.VISIBLE
            }
            if (notificationGranted) {
                (notificationIcon as ImageView).background = AppInstalledChecker.getDrawable(this@PermissionActivity, R.drawable.bg_circle_3775ed)
                (notificationOk as ImageView).visibility = View.VISIBLE
                notificationGo.visibility = View.GONE
            } else {
                (notificationIcon as ImageView).background = AppInstalledChecker.getDrawable(this@PermissionActivity, R.drawable.bg_circle_d42d30)
                (notificationOk as ImageView).visibility = View.INVISIBLE
                notificationGo.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rawBinding = layoutInflater.inflate(R.layout.activity_permission, null, false)

        // Returns Nothing, so each missing required view throws NullPointerException naming its
        // resource, from the ?: branch.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rawBinding.resources.getResourceName(id))

        val actionBarView = ViewFinder.findChildViewById(R.id.action_bar, rawBinding)
            ?: missingView(R.id.action_bar)
        val actionBar = CommentBinding2.bind(actionBarView)
        val root = rawBinding as LinearLayout
        val ivLocationIcon = ViewFinder.findChildViewById(R.id.iv_location_icon, rawBinding) as ImageView?
            ?: missingView(R.id.iv_location_icon)
        val ivLocationOk = ViewFinder.findChildViewById(R.id.iv_location_ok, rawBinding) as ImageView?
            ?: missingView(R.id.iv_location_ok)
        val ivNotificationIcon = ViewFinder.findChildViewById(R.id.iv_notification_icon, rawBinding) as ImageView?
            ?: missingView(R.id.iv_notification_icon)
        val ivNotificationOk = ViewFinder.findChildViewById(R.id.iv_notification_ok, rawBinding) as ImageView?
            ?: missingView(R.id.iv_notification_ok)
        val locationGoView = ViewFinder.findChildViewById(R.id.location_go, rawBinding) as TextView?
            ?: missingView(R.id.location_go)
        val notificationGoView = ViewFinder.findChildViewById(R.id.notification_go, rawBinding) as TextView?
            ?: missingView(R.id.notification_go)
        binding = PermissionBinding(
            root,
            actionBar,
            ivLocationIcon,
            ivLocationOk,
            ivNotificationIcon,
            ivNotificationOk,
            locationGoView,
            notificationGoView,
            0
        )

        // The binding must exist before this point, since the listeners below and
        // refreshPermissionState in onResume both read it.
        setContentView(root)
        AppUtils3.setupEdgeToEdge(this, R.id.container, 14)

        ((binding.actionBar as CommentBinding2).backButton as AppCompatImageView).setOnClickListener(PermissionClickListener(this, 0))
        ((binding.actionBar as CommentBinding2).title as AppCompatTextView).text = getString(R.string.permission_required)
        // The back button, location_go and notification_go each get their own index in
        // PermissionClickListener.
        binding.locationGo.setOnClickListener(PermissionClickListener(this, 1))
        binding.notificationGo.setOnClickListener(PermissionClickListener(this, 2))

        // Logged in every onCreate, so it is logged again after a recreation.
        EventLogger.logEvent(Analytics.tracker(), "me_permission_pv")
    }

    override fun onResume() {
        super.onResume()

        // Runs on each return to the screen, including after the permission dialog or system
        // settings close.
        refreshPermissionState()
    }
}
