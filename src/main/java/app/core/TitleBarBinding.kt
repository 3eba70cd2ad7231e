package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/layout_title_bar.xml.
 */
class TitleBarBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val ivRight: AppCompatImageView,
    @JvmField val tvTitle: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    val tvToolbar: AppCompatTextView
        get() = tvTitle

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TitleBarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TitleBarBinding {
            val root = inflater.inflate(R.layout.layout_title_bar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TitleBarBinding =
            TitleBarBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.ivBack),
                find(rootView, R.id.ivRight),
                find(rootView, R.id.tvTitle)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
