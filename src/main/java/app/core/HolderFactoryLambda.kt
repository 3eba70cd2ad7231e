package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elteren.news.radar.R

/**
 * Sets up a row of the region-and-language list (kind 4): its bind block shows the country,
 * language, flag and the selection mark, and a tap goes to [listener] with the row's item.
 */
class HolderFactoryLambda(private val listener: ContentListener, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(row: Any?): Any? {
        val holder = row as DelegateViewHolder
        holder.bind { _: List<Any?> -> bindRegion(holder) }
        holder.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                listener.onItemClick(holder.item as DiffItem, position)
            }
        }
        return Unit
    }

    private fun bindRegion(holder: DelegateViewHolder) {
        val item = holder.item as RegionItemUiState
        val root = holder.root
        root.findViewById<TextView>(R.id.countryTv).setText(item.titleRes)
        root.findViewById<TextView>(R.id.languageTv).setText(item.subtitleRes)
        root.findViewById<ImageView>(R.id.regionIv).setImageResource(item.iconRes)
        root.findViewById<ImageView>(R.id.selectIv).visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
    }
}
