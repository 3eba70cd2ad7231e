/*
 * Shows the resident-notification switch and keeps it consistent with the stored preference and
 * system state. onCreate only builds the binding and logs where the user came from. onResume calls
 * refreshSwitch on each return, so changes made in system settings are picked up. refreshSwitch
 * shows the switch as on only when the preference, notification permission and NetworkStateChecker
 * all agree, and it turns the stored preference off when either system condition fails.
 */
package com.elteren.news.radar.ui.me

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.facebook.internal.o
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import app.core.Analytics
import app.core.AppUtils3
import app.core.BackClickListener
import app.core.CommentBinding2
import app.core.NetworkInfoHolder
import app.core.NetworkStateChecker
import app.core.ResidentSwitchListener
import app.core.ResultCallback
import app.core.ViewBindingHolder
import app.core.ViewFinder

class NotificationSettingsActivity : BaseActivity() {
    private lateinit var binding: ViewBindingHolder
    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as registerForActivityResult requires.
     */
    val permissionLauncher = registerForActivityResult(o(3), ResultCallback(this, 7))

    companion object {
        // Sends "true" or "false" as the value of the resident_switch event.
        fun trackResidentSwitch(open: Boolean) {
            Analytics.tracker().sendEvent("resident_switch", "value" to open.toString())
        }

        const val DEFAULT_FLAGS = 0
    }

    fun refreshSwitch() {
        binding.run {
            // In the binding built by onCreate, secondView is the title bar and firstView the
            // switch.
            val titleBar = secondView as CommentBinding2
            val residentSwitch = firstView as SwitchCompat
            (titleBar.title as AppCompatTextView).run {
                text = resources.getString(R.string.select_notify)
            }

            ((secondView as CommentBinding2).backButton as AppCompatImageView).run {
                setOnClickListener(BackClickListener(this@NotificationSettingsActivity, 22))
            }

            residentSwitch.run {
                // The listener is removed before isChecked is set, so this programmatic change
                // does not reach ResidentSwitchListener. It is attached again afterwards.
                setOnCheckedChangeListener(null)
                // Example: the preference is true on Android 13 but POST_NOTIFICATIONS is denied,
                // so the switch shows off. Below Android 13, only the preference and
                // NetworkStateChecker count.
                isChecked = Analytics.prefs().residentSwitch && (
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                                ContextCompat.checkSelfPermission(this@NotificationSettingsActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                        ) && NetworkStateChecker.isEnabled(NetworkInfoHolder(this@NotificationSettingsActivity).service)
                setOnCheckedChangeListener(ResidentSwitchListener(this@NotificationSettingsActivity, this@NotificationSettingsActivity))
            }
        }

        // This mirrors the switch check: the preference is on, but permission is missing or
        // NetworkStateChecker reports disabled. The preference is cleared and logged once. Since
        // it is now false, later resumes skip this block.
        if (Analytics.prefs().residentSwitch && (
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                                || !NetworkStateChecker.isEnabled(NetworkInfoHolder(this).service)
                        )
            ) {
            Analytics.prefs().residentSwitch = false
            trackResidentSwitch(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rawBinding = layoutInflater.inflate(R.layout.activity_notification_settings, null, false)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rawBinding.resources.getResourceName(id))

        val root = rawBinding as LinearLayoutCompat
        val scResidentSwitch = ViewFinder.findChildViewById(R.id.scResidentSwitch, rawBinding) as SwitchCompat?
            ?: missingView(R.id.scResidentSwitch)
        val titleBarView = ViewFinder.findChildViewById(R.id.titleBar, rawBinding)
            ?: missingView(R.id.titleBar)
        val titleBar = CommentBinding2.bind(titleBarView)
        // Only checked for presence; it is not kept in the binding.
        ViewFinder.findChildViewById(R.id.tvResidentSettingsTitle, rawBinding) as AppCompatTextView?
            ?: missingView(R.id.tvResidentSettingsTitle)
        binding = ViewBindingHolder(root, scResidentSwitch, titleBar, 3)

        setContentView(root)
        AppUtils3.setupEdgeToEdge(this, R.id.container, 14)
        // The "from" extra is optional, and the page-view event is sent only when it is present.
        intent.getStringExtra("from")?.let {
            Analytics.tracker().sendEvent("notification_settings_pv", "from" to it)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSwitch()
    }
}
