/*
 * Shows a guide screen about location access. onCreate inflates the layout and checks that the
 * title bar, animation, description and Got it views exist. It then sets the title, wires the back
 * and Got it buttons, and logs a sys_loc_teach event tagged with the caller's "from" extra. The
 * permission launcher is registered during construction, because the result API requires
 * registration before the activity starts.
 */
package com.elteren.news.radar.ui.location

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.AppServices
import app.core.CommentBinding2
import app.core.GuideResultCallback
import app.core.LocationGuideClickListener
import app.core.SystemBarInsets
import app.core.TitledBinding
import app.core.ViewLookup
import com.airbnb.lottie.LottieAnimationView
import com.facebook.internal.o
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity

class LocationPermissionGuideActivity : BaseActivity() {

    lateinit var binding: TitledBinding
    val permissionLauncher =
        registerForActivityResult(o(3), GuideResultCallback(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_location_premission_guide, null, false)
        val root = view as LinearLayoutCompat
        // missingId tracks the last lookup, so the thrown message names the view that was absent.
        var missingId = R.id.layoutTitleBar
        val titleBarView = ViewLookup.findChildViewById(missingId, view)
        if (titleBarView != null) {
            // The title bar is an included layout with its own CommentBinding2: its contentView is
            // used as the back button and its textView as the title.
            val titleBar = CommentBinding2.bind(titleBarView)
            missingId = R.id.lottieView
            // The animation and description views are only checked for presence; neither is kept
            // in the binding.
            if (ViewLookup.findChildViewById(missingId, view) as LottieAnimationView? != null) {
                missingId = R.id.tvDesc
                if (ViewLookup.findChildViewById(missingId, view) as AppCompatTextView? != null) {
                    missingId = R.id.tvGotIt
                    val tvGotIt = ViewLookup.findChildViewById(missingId, view) as AppCompatTextView?
                    if (tvGotIt != null) {
                        this.binding = TitledBinding(root, titleBar, tvGotIt, 1)
                        setContentView(root)
                        SystemBarInsets.apply(this, R.id.container, 14)
                        val backbtn = (this.binding.titleBar as CommentBinding2).contentView as AppCompatImageView
                        backbtn.setOnClickListener(LocationGuideClickListener(this, 0))
                        val tvTitle = (this.binding.titleBar as CommentBinding2).textView as AppCompatTextView
                        tvTitle.text = resources.getString(R.string.location_access)

                        (this.binding.actionView as AppCompatTextView).setOnClickListener(LocationGuideClickListener(this, 1))
                        // A missing "from" extra is logged as an empty string.
                        AppServices.analytics().logEvent("sys_loc_teach", "from" to (intent.getStringExtra("from") ?: ""))
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        /** The guide's default state, read by its buttons before they act. */
        const val defaultValue = 0
    }
}
