package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.news.model.NewsSource

/** The view holder of a news source (channel) row; [source] is the source bound to it. */
open class ViewStateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var source: NewsSource

    open fun bind(source: NewsSource) {
        this.source = source
    }
}
