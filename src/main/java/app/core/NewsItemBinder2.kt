/*
 * Binds one news row as a function object. invoke ignores its list argument and reads the row data
 * from viewHolder.item(). For type 0 it casts the binding to NewsHolder, and for any other type to
 * SecondNewsHolder. It then calls RoomCoroutines.bindContent and then bindActions with that
 * layout's views, the item and the adapter position. The two branches differ in two arguments:
 * type 0 passes groupImg and 0.0F, while other types pass null and the dp_2 dimension.
 */
package app.core

import android.graphics.drawable.Drawable
import info.garlalix.utils.R

class NewsItemBinder2(
    private val viewHolder: DelegateViewHolder,
    private val placeholder: Drawable,
    private val imageLoader: RoundedIconDrawable,
    private val tracker: ContentListener,
    private val type: Int
) : (MutableList<*>) -> Unit {
    /**
     * The item must be a NewsListItem, and the binding must match type, or the cast throws
     * ClassCastException.
     */
    override fun invoke(list: MutableList<*>) {
        when (type) {
            0 -> {
                val holder = viewHolder.binding as NewsHolder
                val newsListItem = viewHolder.item() as NewsListItem

                RoomCoroutines.bindContent(
                    placeholder,
                    imageLoader,
                    newsListItem,
                    holder.ivNewsSource,
                    holder.tvNewsSource,
                    holder.ivNewsImg,
                    holder.groupImg,
                    holder.tvNewsTitle,
                    holder.tvPublishTime,
                    holder.ivVideoFlag,
                    0.0F,
                )

                // The item is read again here, so the same item goes to both calls.
                val bindData = viewHolder.item() as NewsListItem

                RoomCoroutines.bindActions(
                    tracker,
                    bindData,
                    holder.root,
                    holder.ivMore,
                    holder.ivShare,
                    holder.tvLike,
                    holder.tvComment,
                    holder.ivNewsSource,
                    holder.tvNewsSource,
                    viewHolder.bindingAdapterPosition
                )
            }

            else -> {
                val secondHolder = viewHolder.binding as SecondNewsHolder
                val secondItem = viewHolder.item() as NewsListItem

                RoomCoroutines.bindContent(
                    placeholder,
                    imageLoader,
                    secondItem,
                    secondHolder.ivNewsSource,
                    secondHolder.tvNewsSource,
                    secondHolder.ivNewsImg,
                    null,
                    secondHolder.tvNewsTitle,
                    secondHolder.tvPublishTime,
                    secondHolder.ivVideoFlag,
                    CoroutineLauncher.dimension(R.dimen.dp_2).toFloat()
                )

                val secondBindData = viewHolder.item() as NewsListItem

                RoomCoroutines.bindActions(
                    tracker,
                    secondBindData,
                    secondHolder.root,
                    secondHolder.ivMore,
                    secondHolder.ivShare,
                    secondHolder.tvLike,
                    secondHolder.tvComment,
                    secondHolder.ivNewsSource,
                    secondHolder.tvNewsSource,
                    viewHolder.bindingAdapterPosition
                )
            }
        }
    }
}
