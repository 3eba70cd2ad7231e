/*
 * Inflates or wraps the dialog_comment_reason layout and exposes its close, submit and title
 * views. bind finds four child views, passes them in a fixed order with class id 21 to
 * ActivityFollowingBinding, and the typed getters read them back through firstOf.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * The ActivityFollowingBinding shape under the name the region and comment-reason screens use:
 * activity_region_language (class id 4) and dialog_comment_reason (class id 21).
 */
class AddWidgetBinding private constructor(rootView: View, views: Array<Any?>, classId: Int) :
    ActivityFollowingBinding(rootView, views, classId) {

    /**
     * Packs the four loose views into the array form, in argument order.
     */
    constructor(root: View, first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Int) :
        this(root, arrayOf(first, second, third, fourth), classId)

    val ivClose: AppCompatImageView
        get() = firstOf(1) as AppCompatImageView

    val tvSubmit: AppCompatTextView
        get() = firstOf(2) as AppCompatTextView

    val tvTitle: AppCompatTextView
        get() = firstOf(3) as AppCompatTextView

    /**
     * Index 1 reads secondView, 2 thirdView, and any other index, 3 included, fourthView; each
     * getter's cast throws if its slot holds another view type, so reordering the array in bind
     * breaks them.
     */
    private fun firstOf(index: Int): Any? = when (index) {
        1 -> secondView
        2 -> thirdView
        else -> fourthView
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AddWidgetBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AddWidgetBinding {
            // Inflating unattached and adding by hand lets the inflated layout itself be bound; a
            // null parent is never added to.
            val root = inflater.inflate(R.layout.dialog_comment_reason, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds dialog_comment_reason. */
        @JvmStatic
        fun bind(rootView: View): AddWidgetBinding =
            AddWidgetBinding(
                rootView as ConstraintLayout,
                arrayOf(
                    find(rootView, R.id.etContent) as AppCompatEditText,
                    find(rootView, R.id.ivClose),
                    find(rootView, R.id.tvSubmit),
                    find(rootView, R.id.tvTitle)
                ),
                21
            )
    }
}
