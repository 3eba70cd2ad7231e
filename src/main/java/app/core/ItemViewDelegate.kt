package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * One row type of a list adapter: [factory] inflates the row's binding with the inflater that
 * [layoutInflater] gives for the parent, [predicate] says whether an item (with its list and
 * position) is of this type, and [initializer] sets up each new DelegateViewHolder (its bind
 * block, click listeners).
 */
open class ItemViewDelegate(
    val factory: Function2<LayoutInflater, ViewGroup, Any>,
    val predicate: Function3<Any?, List<*>, Int, Boolean>,
    val initializer: (Any?) -> Any?,
    val layoutInflater: (Any?) -> Any?,
) {
    fun isForViewType(items: List<*>, position: Int): Boolean = predicate(items[position], items, position)

    fun onCreateViewHolder(parent: ViewGroup): DelegateViewHolder {
        val inflater = layoutInflater(parent) as LayoutInflater
        val holder = DelegateViewHolder(factory(inflater, parent) as ViewBinding)
        initializer(holder)
        return holder
    }

    fun onBindViewHolder(item: Any, holder: DelegateViewHolder, payloads: List<Any?>) {
        holder.bindItem(item, payloads)
    }

    fun onViewAttachedToWindow(holder: DelegateViewHolder) {
        holder.onAttached()
    }

    fun onViewDetachedFromWindow(holder: DelegateViewHolder) {
        holder.onDetached()
    }
}

/** The news-row delegate of the trending list is an ItemViewDelegate under another name. */
typealias NewsListAdapter = ItemViewDelegate
