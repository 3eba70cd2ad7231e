package app.core

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter made of row types (ItemViewDelegate): each view type is registered with its
 * delegate, the first delegate that takes an item draws it, and the list is diffed in the
 * background (DiffItem rows compare by their own rules, other rows by equality).
 * [listener] is what the owner hands to its rows, if anything.
 */
open class NewsFeedAdapter(val listener: Any? = null) : RecyclerView.Adapter<DelegateViewHolder>() {

    /** The registered row types by view type. */
    class DelegatesManager {
        private val byViewType = LinkedHashMap<Int, ItemViewDelegate>()

        /** Registers [delegate] as [viewType]; an existing one is replaced only if [allowReplacing]. */
        fun register(viewType: Int, allowReplacing: Boolean, delegate: ItemViewDelegate) {
            if (!allowReplacing && byViewType.containsKey(viewType)) {
                throw IllegalArgumentException("A delegate is already registered for view type $viewType")
            }
            byViewType[viewType] = delegate
        }

        fun addDelegate(viewType: Int, allowReplacing: Boolean, delegate: ItemViewDelegate) =
            register(viewType, allowReplacing, delegate)

        fun viewTypeOf(items: List<*>, position: Int): Int {
            for ((viewType, delegate) in byViewType) {
                if (delegate.isForViewType(items, position)) return viewType
            }
            throw IllegalStateException("No delegate for the item at $position: ${items[position]}")
        }

        fun delegate(viewType: Int): ItemViewDelegate =
            byViewType[viewType] ?: throw IllegalStateException("No delegate for view type $viewType")
    }

    /** The shown list, replaced by diffing against the new one. */
    class ListDiffer(adapter: RecyclerView.Adapter<*>) {
        private val differ = AsyncListDiffer(adapter, object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                if (oldItem is DiffItem && newItem is DiffItem) oldItem.areItemsTheSame(newItem) else oldItem == newItem

            @Suppress("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
                if (oldItem is DiffItem && newItem is DiffItem) oldItem.areContentsTheSame(newItem) else oldItem == newItem
        })

        val currentList: List<Any> get() = differ.currentList
        val items: List<Any> get() = differ.currentList

        /** Shows [list]; [commitCallback] runs once it is on screen. */
        fun submitList(list: List<Any?>?, commitCallback: Runnable?) {
            differ.submitList(list?.filterNotNull(), commitCallback)
        }
    }

    val delegatesManager = DelegatesManager()
    val delegates: DelegatesManager get() = delegatesManager
    val differ = ListDiffer(this)

    fun submitList(list: List<Any?>?, commitCallback: Runnable? = null) {
        differ.submitList(list, commitCallback)
    }

    fun submitItems(list: List<Any?>?) {
        differ.submitList(list, null)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int = delegatesManager.viewTypeOf(differ.currentList, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateViewHolder =
        delegatesManager.delegate(viewType).onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: DelegateViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: DelegateViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.delegate(holder.itemViewType).onBindViewHolder(differ.currentList[position], holder, payloads)
    }

    override fun onViewAttachedToWindow(holder: DelegateViewHolder) {
        delegatesManager.delegate(holder.itemViewType).onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: DelegateViewHolder) {
        delegatesManager.delegate(holder.itemViewType).onViewDetachedFromWindow(holder)
    }
}

/** The delegating list adapter under the name most list screens use. */
typealias ListHandler = NewsFeedAdapter
