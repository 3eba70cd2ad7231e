package app.core

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity

/**
 * A callback of the "me" lists that keeps the object it works for ([owner]); [kind] picks the
 * role. 20: sets up a row of the bookmark list (owner: the list's row listener): a tap goes to
 * the listener, and the row shows its news and, in edit mode, whether it is selected. 22: the
 * read list's scroll callback (owner: the read screen): near the bottom the next page loads.
 */
class CapturingCallback(@JvmField val owner: Any, @JvmField val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            20 -> setUpBookmarkRow(arg as DelegateViewHolder, owner as InterestListener)
            22 -> if (arg == ScrollState.BOTTOM) (owner as MeReadActivity).viewModel.load(true)
            else -> throw IllegalArgumentException("CapturingCallback has no kind $kind")
        }
    }

    private fun setUpBookmarkRow(holder: DelegateViewHolder, listener: InterestListener) {
        holder.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(holder.item as ListItem, position)
            }
        }
        holder.bind { _: Any? ->
            val card = holder.item as NewsCard
            val news = card.news
            val root = holder.root
            root.findViewById<TextView>(R.id.today_news_items_title).text = news.title
            root.findViewById<TextView>(R.id.today_news_source_tv).text = news.sourceName
            root.findViewById<TextView>(R.id.today_news_time_tv).text =
                DateUtils.getRelativeTimeSpanString(news.publishedTime)
            root.findViewById<ImageView>(R.id.today_news_item_icon).load(news.smallImage ?: news.bigImage)
            root.findViewById<ImageView>(R.id.today_news_source_iv).load(news.sourceIconUrl)
            val videoVisibility = if (news.isVideo) View.VISIBLE else View.GONE
            root.findViewById<View>(R.id.ivPlay).visibility = videoVisibility
            root.findViewById<View>(R.id.ivVideoFlag).visibility = videoVisibility
            val editMode = (holder.context as? MeBookmarkActivity)?.viewModel?.isEditMode == true
            val select = root.findViewById<ImageView>(R.id.iv_select)
            select.visibility = if (editMode) View.VISIBLE else View.GONE
            select.setImageResource(if (card.selected) R.drawable.ic_checked_big else R.drawable.ic_uncheck_small)
        }
    }
}
