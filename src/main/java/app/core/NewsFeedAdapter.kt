package app.core

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter made of row types (ItemViewDelegate): each view type is registered with its
 * delegate, the first delegate that takes an item draws it, and the list is diffed in the
 * background (DiffItem rows compare by their own rules, other rows by equality).
 * [listener] is what the owner hands to its rows; the rows get it through their delegates.
 */
open class NewsFeedAdapter(listener: Any? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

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
        val list: List<Any> get() = differ.currentList

        /** Shows [list]; [commitCallback] runs once it is on screen. */
        fun submitList(list: List<Any?>?, commitCallback: Runnable? = null) {
            differ.submitList(list?.filterNotNull(), commitCallback)
        }
    }

    /** The row types; a page may hand the adapter a manager it fills itself. */
    var delegatesManager = DelegatesManager()
    val delegates: DelegatesManager get() = delegatesManager
    val differ = ListDiffer(this)

    /** The items on screen. */
    val items: List<Any> get() = differ.items

    /** The list shown, as the pages that read it name it. */
    val state: ListDiffer get() = differ

    /** The differ, as the list's rows are read from it (listState.items). */
    val listState: ListDiffer get() = differ

    fun submitList(list: List<Any?>?, commitCallback: Runnable? = null) {
        differ.submitList(list, commitCallback)
    }

    fun submit(list: List<Any?>?) {
        differ.submitList(list, null)
    }

    fun submitItems(list: List<Any?>?, commitCallback: Runnable? = null) {
        differ.submitList(list, commitCallback)
    }

    /** Shows [list]; [commitCallback] runs once it is on screen. */
    fun setItems(list: List<Any?>?, commitCallback: Runnable?) = submitItems(list, commitCallback)

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int = delegatesManager.viewTypeOf(differ.currentList, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegatesManager.delegate(viewType).onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.delegate(holder.itemViewType)
            .onBindViewHolder(differ.currentList[position], holder as DelegateViewHolder, payloads)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.delegate(holder.itemViewType).onViewAttachedToWindow(holder as DelegateViewHolder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.delegate(holder.itemViewType).onViewDetachedFromWindow(holder as DelegateViewHolder)
    }
}

/** The delegating list adapter under the name most list screens use. */
typealias ListHandler = NewsFeedAdapter
