/*
 * Binds the four views of an access-page card into one holder. A factory looks up each child by id
 * under the given root and stops at once with NullPointerException if one is absent. The holder
 * then hands out the root and the four views as fields.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_access_page.xml, the card of one access-page point (keep up, never miss).
 */
class AccessItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val card: CardView,
    @JvmField val icon: AppCompatImageView,
    @JvmField val subTitle: AppCompatTextView,
    @JvmField val title: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {

        /**
         * The root must be a ConstraintLayout, or the cast throws ClassCastException before any
         * lookup.
         */
        @JvmStatic
        fun bindKeepUp(rootView: View): AccessItemBinding =
            AccessItemBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.card),
                find(rootView, R.id.icon),
                find(rootView, R.id.subTitle),
                find(rootView, R.id.title)
            )

        /**
         * Looks up the same four ids with the same root cast as bindKeepUp, so both factories give
         * an identical binding for the same root.
         */
        @JvmStatic
        fun bindNeverMiss(rootView: View): AccessItemBinding =
            AccessItemBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.card),
                find(rootView, R.id.icon),
                find(rootView, R.id.subTitle),
                find(rootView, R.id.title)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
