package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.elteren.news.radar.R

/**
 * Inflates the row of one row type ([kind]) of the interests list and of the feed section titles:
 * 0 the page's description, 1 the recommended title, 2 the selected title, 3 a topic chip; 12 and
 * 13 a section title of the Following and Local feeds.
 */
class ItemBindingFactory(@JvmField val kind: Int) : (LayoutInflater, ViewGroup) -> ViewBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ViewBinding = when (kind) {
        0 -> InterestTextHolder(inflater.inflate(R.layout.item_interests_desc, parent, false) as AppCompatTextView, 0)
        1 -> InterestTextHolder(inflater.inflate(R.layout.item_interests_recommend_title, parent, false) as AppCompatTextView, 1)
        2 -> InterestTextHolder(inflater.inflate(R.layout.item_interests_select_title, parent, false) as AppCompatTextView, 2)
        3 -> InterestDataHolder(inflater.inflate(R.layout.item_interests_data, parent, false) as AppCompatTextView)
        12, 13 -> {
            val root = inflater.inflate(R.layout.item_following_channel_top, parent, false) as FrameLayout
            FollowingChannelTopBinding(root, root.findViewById(R.id.tvTitle))
        }
        else -> throw IllegalArgumentException("No row type $kind")
    }
}
