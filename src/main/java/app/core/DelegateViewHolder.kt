package app.core

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The view holder of a list adapter delegate: it holds the row's [binding] and the item bound to
 * it, and runs the block given to [bind] each time the row is bound, with the change payloads. A
 * channel row also holds its [source], which the search results' listener reads.
 */
class DelegateViewHolder(val binding: ViewBinding) : ViewStateHolder(binding.root) {
    private var boundItem: Any? = null
    private var bindBlock: ((List<Any?>) -> Unit)? = null

    /** Runs when the row is attached to, and detached from, the window. */
    var attachBlock: (() -> Unit)? = null
    var detachBlock: (() -> Unit)? = null

    val context: Context get() = itemView.context

    val root: View get() = itemView

    /** The item bound to this row; set before the bind block runs. */
    val item: Any
        @JvmName("item_")
        get() = boundItem ?: throw IllegalStateException("Item has not been set yet")

    fun item(): Any = item
    fun getItem(): Any = item
    fun currentItem(): Any = item

    /** Sets the block that binds a row; only one is allowed. */
    @Suppress("UNCHECKED_CAST")
    fun bind(block: (Nothing) -> Any?) {
        if (bindBlock != null) {
            throw IllegalStateException("bind { ... } is already defined. Only one bind { ... } is allowed.")
        }
        bindBlock = block as (List<Any?>) -> Unit
    }

    fun addBinding(block: (Nothing) -> Unit) = bind(block)
    fun onBind(block: (Nothing) -> Unit) = bind(block)

    /** Binds [newItem] to the row, running the bind block with [payloads] (empty for a full bind). */
    fun bindItem(newItem: Any, payloads: List<Any?>) {
        boundItem = newItem
        bindBlock?.invoke(payloads)
    }

    fun onAttached() {
        attachBlock?.invoke()
    }

    fun onDetached() {
        detachBlock?.invoke()
    }

    fun getString(id: Int): String = context.getString(id)
    fun getStr(id: Int): String = context.getString(id)
}
