/*
 * Shows the About screen. onCreate checks that every required view is present, then fills in the
 * title, version line and privacy text and wires the click listeners. The privacy-settings entry
 * is made visible only when the ad SDK reports that UMP privacy options are required. The logo
 * gets its click and long-click handlers only in debug builds.
 */
package com.elteren.news.radar.ui.me

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.lanbelor.ads.AmberAdSdk
import app.core.AboutClickListener
import app.core.PrivacyHelper
import app.core.ActionClickListener
import app.core.ActivityLongClickListener
import app.core.AppUtils2
import app.core.AppUtils3
import app.core.CommentBinding2
import app.core.HourlyForecastBinding
import app.core.PrivacySettingsClickListener
import app.core.ViewFinder

class AboutActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rawBinding = layoutInflater.inflate(R.layout.activity_about, null, false)

        // Returns Nothing, so a missing required view throws NullPointerException with its
        // resource name, straight from the ?: branch.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rawBinding.resources.getResourceName(id))

        val actionBarView = ViewFinder.findChildViewById(R.id.action_bar, rawBinding)
            ?: missingView(R.id.action_bar)
        val actionBar = CommentBinding2.bind(actionBarView)
        val appUrl = ViewFinder.findChildViewById(R.id.app_url, rawBinding) as TextView?
            ?: missingView(R.id.app_url)
        val root = rawBinding as ConstraintLayout
        val icLogo = ViewFinder.findChildViewById(R.id.ic_logo, rawBinding) as ImageView?
            ?: missingView(R.id.ic_logo)
        // Only checked for presence; the view itself is not kept in the binding.
        ViewFinder.findChildViewById(R.id.tv_app_name, rawBinding) as TextView?
            ?: missingView(R.id.tv_app_name)
        val tvAppVersion = ViewFinder.findChildViewById(R.id.tv_app_version, rawBinding) as TextView?
            ?: missingView(R.id.tv_app_version)
        val tvPrivacy = ViewFinder.findChildViewById(R.id.tv_privacy, rawBinding) as TextView?
            ?: missingView(R.id.tv_privacy)
        val tvPrivacySetting = ViewFinder.findChildViewById(R.id.tvPrivacySetting, rawBinding) as TextView?
            ?: missingView(R.id.tvPrivacySetting)
        // This binding is passed to the app URL's click listener.
        val binding = HourlyForecastBinding(root, actionBar, appUrl, icLogo, tvAppVersion, tvPrivacy, tvPrivacySetting)

        setContentView(root)
        AppUtils3.setupEdgeToEdge(this, R.id.container, 14)
        (actionBar.title as AppCompatTextView).text = getString(R.string.about)
        (actionBar.backButton as AppCompatImageView).run {
            setOnClickListener(AboutClickListener(this@AboutActivity, 0))
        }
        tvAppVersion.text = String.format(resources.getString(R.string.app_version, "2.5.2"))
        tvPrivacy.run {
            text = PrivacyHelper.buildPrivacyText(this@AboutActivity, false, R.color.color_primary)
            // The transparent highlight hides the tap highlight on links. LinkMovementMethod is
            // what makes the spans in the privacy text respond to taps.
            highlightColor = ContextCompat.getColor(this@AboutActivity, android.R.color.transparent)
            movementMethod = LinkMovementMethod.getInstance()
        }
        appUrl.run {
            setOnClickListener(ActionClickListener(0, this@AboutActivity, binding))
        }
        // Only ever switched to VISIBLE here; otherwise the view keeps whatever visibility the
        // layout gives it.
        if (AmberAdSdk.getInstance().isUmpPrivacyOptionsRequired) {
            tvPrivacySetting.setVisibility(View.VISIBLE)
        }

        // Attached whether or not the view is visible.
        tvPrivacySetting.setOnClickListener(PrivacySettingsClickListener(0))

        icLogo.run {
            // In a release build the logo has no click or long-click listener.
            if (AppUtils2.isDebug()) {
                setOnClickListener(AboutClickListener(this@AboutActivity, 1))
                setOnLongClickListener(ActivityLongClickListener(this@AboutActivity, 0))
            }
        }
    }
}
