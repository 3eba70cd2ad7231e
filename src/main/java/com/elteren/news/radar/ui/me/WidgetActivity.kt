/*
 * Inflates the widget page layout, binds its views by hand and sets up a title bar and two widget
 * previews. onCreate looks up five child views in turn, keeping the id of the one being checked in
 * viewId. Only when all five are found does it build the binding, set the content view and
 * configure the page; otherwise it falls through to a NullPointerException naming the missing id.
 * The two previews are set up as mirror images: the 2x2 one shows its weather icon and the 4x2 one
 * shows its news icon.
 */
package com.elteren.news.radar.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import app.core.ActivityUtils
import app.core.CommentBinding2
import x.ViewFinder as ViewUtils
import core.WidgetPreviewBinding
import info.garlalix.utils.R.color

class WidgetActivity : BaseActivity() {

    /**
     * Assigned only after every required view has been found; because it is lateinit, reading it
     * before that throws.
     */
    lateinit var binding: CommentBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds the layout by hand; the id of the first missing view is reported
        val inflater: LayoutInflater = layoutInflater
        // Inflated with no parent, so the layout's root is returned directly and cast to
        // LinearLayoutCompat, which means the root must be that type.
        val view = inflater.inflate(R.layout.activity_widget, null, false)
        val rootLayout = view as LinearLayoutCompat
        // viewId is updated before each lookup, so a failed check names exactly that view in the
        // exception; for example, a missing titleBar reports the resource name of R.id.titleBar.
        var viewId = R.id.layoutWidget_2x2
        val widget2x2View = ViewUtils.findChildViewById(viewId, view)
        if (widget2x2View != null) {
            val widget2x2Binding = WidgetPreviewBinding.bind(widget2x2View)
            viewId = R.id.layoutWidget_4x2
            val widget4x2View = ViewUtils.findChildViewById(viewId, view)
            if (widget4x2View != null) {
                val widget4x2Binding = WidgetPreviewBinding.bind(widget4x2View)
                viewId = R.id.titleBar
                val titleBarView = ViewUtils.findChildViewById(viewId, view)
                if (titleBarView != null) {
                    val titleBarBinding = CommentBinding2.bind(titleBarView)
                    viewId = R.id.tvWidget_2x2
                    // The two text views are only checked for presence and are not kept in the
                    // binding.
                    if ((ViewUtils.findChildViewById(viewId, view) as TextView?) != null) {
                        viewId = R.id.tvWidget_4x2
                        if ((ViewUtils.findChildViewById(viewId, view) as TextView?) != null) {
                            binding = CommentBinding2(rootLayout, widget2x2Binding, widget4x2Binding, titleBarBinding, 5)
                            setContentView(rootLayout)
                            ActivityUtils.setupEdgeToEdge(this, R.id.container, 14)

                            // The binding's slots follow the constructor arguments: leadingView is
                            // the 2x2 preview, middleView is the 4x2 preview and trailingView is
                            // the title bar.
                            val titleBar = binding.trailingView as CommentBinding2
                            val layoutWidget4x2 = binding.middleView as WidgetPreviewBinding
                            val layoutWidget2x2 = binding.leadingView as WidgetPreviewBinding

                            // The title bar's first view acts as a back button and finishes the
                            // activity.
                            val imageViewBack = titleBar.leadingView as AppCompatImageView
                            imageViewBack.setOnClickListener { finish() }

                            val titleText = titleBar.trailingView as AppCompatTextView
                            titleText.text = resources.getString(R.string.home_screen_widget)
                            // Resolved once from the root view's context and reused as the
                            // background colour of both previews.
                            val textColor = ContextCompat.getColor((binding.rootView as LinearLayoutCompat).context, color.c_333333)

                            // GONE removes the new flag from layout entirely, while INVISIBLE
                            // hides the news icon but keeps its space.
                            layoutWidget2x2.apply {
                                val buttonText = tvAddWidget as AppCompatTextView
                                (tvNewFlag as AppCompatTextView).visibility = View.GONE
                                (ivNews as AppCompatImageView).visibility = View.INVISIBLE
                                (ivWeather as AppCompatImageView).visibility = View.VISIBLE
                                backgroundView.setBackgroundColor(textColor)
                                buttonText.text = resources.getString(R.string.add_to_home_screen)
                                buttonText.setOnClickListener { }
                            }
                            // The 4x2 preview reverses the icon choice: the weather icon is hidden
                            // with its space kept, and the news icon is shown.
                            layoutWidget4x2.apply {
                                val buttonText = tvAddWidget as AppCompatTextView
                                (tvNewFlag as AppCompatTextView).visibility = View.GONE
                                (ivWeather as AppCompatImageView).visibility = View.INVISIBLE
                                (ivNews as AppCompatImageView).visibility = View.VISIBLE
                                backgroundView.setBackgroundColor(textColor)
                                buttonText.text = resources.getString(R.string.add_to_home_screen)
                                buttonText.setOnClickListener { }
                            }
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last id tried into
        // its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    companion object {
        /** The page's state before it has loaded anything. */
        const val INITIAL_STATE = 0
    }
}
