/*
 * Binds the today's hot news layout. inflate builds its view tree and passes the root to bind.
 * bind casts the root to ConstraintLayout, wraps the included action bar in an ActionBarBinding
 * and finds the RecyclerView, throwing if either view is absent.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R

/**
 * View binding for layout/activity_today_hot_news.xml.
 */
class ActivityTodayHotNewsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val actionBar: ActionBarBinding,
    @JvmField val newsContentRl: RecyclerView,
    @JvmField val classId: Int
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTodayHotNewsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTodayHotNewsBinding {
            // Inflated unattached; the next line adds it to the parent only when asked.
            val root = inflater.inflate(R.layout.activity_today_hot_news, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The action bar view is looked up through find first, so a missing include fails here
         * before ActionBarBinding.bind sees it. classId is set to 4.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityTodayHotNewsBinding =
            ActivityTodayHotNewsBinding(
                rootView as ConstraintLayout,
                ActionBarBinding.bind(find<View>(rootView, R.id.action_bar)),
                find(rootView, R.id.news_content_rl),
                4
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
