/*
 * Ties the views of the morning screen layout to typed fields. inflate builds the view tree from
 * the layout and hands its root to bind. bind looks up each required child by id and wraps the
 * three included news items in their own ItemScreenNewsBinding. If any child is missing, bind
 * throws, so a binding exists only once every field has been found. Callers reach the tree through
 * getRoot, as a DialogBinding.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/activity_screen_morning.xml.
 */
class ActivityScreenMorningBinding(
    private val rootView: ConstraintLayout,
    @JvmField val layoutNewsOne: ItemScreenNewsBinding,
    @JvmField val layoutNewsThird: ItemScreenNewsBinding,
    @JvmField val layoutNewsTwo: ItemScreenNewsBinding,
    @JvmField val tvClose: AppCompatTextView,
    @JvmField val tvLocation: AppCompatTextView,
    @JvmField val tvMorningPost: AppCompatTextView,
    @JvmField val tvReadMore: AppCompatTextView,
    @JvmField val classId: Int
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityScreenMorningBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityScreenMorningBinding {
            // Inflates with attachToParent false, so the parent only supplies layout params; the
            // root is added by hand on the next line.
            val root = inflater.inflate(R.layout.activity_screen_morning, parent, false)
            // With a null parent and attachToParent true, nothing is added and the root comes back
            // unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException if rootView is not a ConstraintLayout. classId is set to 1
         * here.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityScreenMorningBinding =
            ActivityScreenMorningBinding(
                rootView as ConstraintLayout,
                ItemScreenNewsBinding.bind(find<View>(rootView, R.id.layoutNewsOne)),
                ItemScreenNewsBinding.bind(find<View>(rootView, R.id.layoutNewsThird)),
                ItemScreenNewsBinding.bind(find<View>(rootView, R.id.layoutNewsTwo)),
                find(rootView, R.id.tvClose),
                find(rootView, R.id.tvLocation),
                find(rootView, R.id.tvMorningPost),
                find(rootView, R.id.tvReadMore),
                1
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
