package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * One row type of a list adapter: [factory] inflates the row's binding (from a LayoutInflater and
 * the parent) with the inflater that [layoutInflater] gives for the parent, [predicate] says
 * whether an item (with its list and position) is of this type, and [initializer] sets up each new
 * DelegateViewHolder (its bind block, click listeners). Each is a function of that many
 * arguments.
 */
open class ItemViewDelegate(
    val factory: Any,
    val predicate: Any,
    val initializer: Any,
    val layoutInflater: Any,
) {
    fun isForViewType(items: List<*>, position: Int): Boolean =
        call(predicate, items[position], items, position) == true

    fun onCreateViewHolder(parent: ViewGroup): DelegateViewHolder {
        val inflater = call(layoutInflater, parent) as LayoutInflater
        val holder = DelegateViewHolder(call(factory, inflater, parent) as ViewBinding)
        call(initializer, holder)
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

    private companion object {
        /** Calls [function] with [args]: a Kotlin function of that arity, or any class with such an invoke. */
        @Suppress("UNCHECKED_CAST")
        fun call(function: Any, vararg args: Any?): Any? = when {
            args.size == 1 && Function1::class.java.isInstance(function) -> (function as Function1<Any?, Any?>)(args[0])
            args.size == 2 && Function2::class.java.isInstance(function) ->
                (function as Function2<Any?, Any?, Any?>)(args[0], args[1])
            args.size == 3 && Function3::class.java.isInstance(function) ->
                (function as Function3<Any?, Any?, Any?, Any?>)(args[0], args[1], args[2])
            else -> (function.javaClass.methods
                .firstOrNull { it.name == "invoke" && it.parameterCount == args.size }
                ?: throw IllegalArgumentException("${function.javaClass.name} takes no ${args.size} arguments"))
                .invoke(function, *args)
        }
    }
}

/** The news-row delegate of the trending list is an ItemViewDelegate under another name. */
typealias NewsListAdapter = ItemViewDelegate

/** The delegate type that the list builders register under a view type. */
typealias ListHandlerRegistry = ItemViewDelegate

/** The binding row type that the location page adds to its manager. */
typealias BindingItemDelegate = ItemViewDelegate

/** The binding row type of the comment and mention lists. */
typealias BindingDelegate = ItemViewDelegate

/** The row type the region list adds. */
typealias Params = ItemViewDelegate

/** The row type of the hot news list (its view holder factory, matcher, binder, inflater). */
typealias ItemDelegate = ItemViewDelegate
