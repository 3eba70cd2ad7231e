/*
 * Wraps the single root view of item_summary_interactive, inflated from the layout or bound to a
 * view made elsewhere, and exposes it as its custom view type. The shorter inflate overloads pass
 * a null parent and false for attaching.
 */
package app.core

import com.elteren.news.radar.ui.widget.SummaryInteractiveView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elteren.news.radar.R

/**
 * View binding for layout/item_summary_interactive.xml, whose root is a com.elteren.news.radar.ui.widget.SummaryInteractiveView.
 */
class SummaryInteractiveBinding(
    private val rootView: View
) : DialogBinding {

    override fun getRoot(): View = rootView

    /**
     * Both getters cast the same root, so a root of another type throws ClassCastException when
     * read, not when bound.
     */
    val interactiveView: SummaryInteractiveView
        get() = rootView as SummaryInteractiveView

    val view: SummaryInteractiveView
        get() = rootView as SummaryInteractiveView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SummaryInteractiveBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): SummaryInteractiveBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SummaryInteractiveBinding {
            // Inflating always passes false, so the parent only supplies layout params; attaching,
            // when asked, is a separate addView.
            val root = inflater.inflate(R.layout.item_summary_interactive, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SummaryInteractiveBinding =
            SummaryInteractiveBinding(
                rootView as View
            )
    }
}
