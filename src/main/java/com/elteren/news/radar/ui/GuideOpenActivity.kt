/*
 * Shows a guide as a panel at the bottom of the screen. onCreate inflates the layout and checks
 * the required views in a fixed order. It keeps the close button, hand image, switch and app-name
 * text in a ContentBinding, then sizes the window, sets the close click and app name, and posts
 * further setup onto the switch. If a view is missing, the thrown NullPointerException names the
 * first one not found.
 */
package com.elteren.news.radar.ui

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import app.core.AppUtils3
import app.core.ClickHandler
import app.core.ContentBinding
import app.core.DispatchRunnable3
import app.core.LazyFactory
import app.core.SwitchCallback
import app.core.ViewFinder

class GuideOpenActivity : BaseActivity() {

    /**
     * Assigned only after every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ContentBinding
    var slideAnimation: TranslateAnimation? = null
    val deferredState = LazyFactory.lazySynchronized(SwitchCallback(this, 15))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_guide_open, null, false)
        // Views are looked up by hand; the first missing one is reported below.
        var id = R.id.bgGuide
        // bgGuide, layoutContent and tvTitle are only checked for presence and are not kept in the
        // binding.
        if ((ViewFinder.findChildViewById(id, view) as CardView?) != null) {
            // The cast assumes the inflated root is a FrameLayout; any other root type throws
            // ClassCastException here.
            val root = view as FrameLayout
            id = R.id.ivAppIcon
            if ((ViewFinder.findChildViewById(id, view) as ImageView?) != null) {
                id = R.id.ivClose
                val ivClose = (ViewFinder.findChildViewById(id, view) as ImageView?)
                if (ivClose != null) {
                    id = R.id.ivHand
                    val ivHand = (ViewFinder.findChildViewById(id, view) as AppCompatImageView?)
                    if (ivHand != null) {
                        id = R.id.layoutContent
                        if ((ViewFinder.findChildViewById(id, view) as ConstraintLayout?) != null) {
                            id = R.id.switchMaterial
                            val switchMaterial = (ViewFinder.findChildViewById(id, view) as SwitchMaterial?)
                            if (switchMaterial != null) {
                                id = R.id.tvAppName
                                val tvAppName = (ViewFinder.findChildViewById(id, view) as TextView?)
                                if (tvAppName != null) {
                                    id = R.id.tvTitle
                                    if ((ViewFinder.findChildViewById(id, view) as TextView?) != null) {
                                        binding = ContentBinding(root, root, ivClose, ivHand, switchMaterial, tvAppName)
                                        setContentView(root)

                                        AppUtils3.setupEdgeToEdge(this, R.id.container, 14)

                                        // Window.getAttributes returns the window's own params
                                        // object. The setLayout call below therefore replaces this
                                        // width with MATCH_PARENT and sets the height to
                                        // WRAP_CONTENT, and the BOTTOM gravity stays.
                                        val attributes = window.attributes.apply {
                                            gravity = Gravity.BOTTOM
                                            width = AppUtils3.getScreenWidth(this@GuideOpenActivity)
                                        }
                                        window.setLayout(
                                            WindowManager.LayoutParams.MATCH_PARENT,
                                            WindowManager.LayoutParams.WRAP_CONTENT
                                        )
                                        // Applies the combined params, gravity and size together,
                                        // to the window.
                                        window.setAttributes(attributes)

                                        // S_V2 is API 32, so flag bit 1 shl 5 (value 32) is added
                                        // only on API 31 and below.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
                                            window.addFlags(1 shl 5)
                                        }
                                        (binding.ivClose as ImageView).setOnClickListener(ClickHandler(this, 10))
                                        (binding.tvAppName as TextView).text = getResources().getString(R.string.app_name)
                                        (binding.switchMaterial as SwitchMaterial).post(DispatchRunnable3(15, binding, this))
                                        // Returning here skips the throw below, which is reached
                                        // only when a check fails.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // At this point id still holds the failed lookup; for example, if ivHand is missing, the
        // message names R.id.ivHand.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /** The flag value of this screen's launches when the caller gives none. */
        const val DEFAULT_FLAG = 0
    }
}
