package app.core

import android.content.Context
import androidx.viewbinding.ViewBinding

/**
 * The list adapter delegate's view holder under the short name that [AdapterBindings] uses, with
 * the short member names it calls: [b] the row binding, [d] the context, [a] the bind block.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias o4<I, V> = DelegateViewHolder

val DelegateViewHolder.b: ViewBinding get() = binding

val DelegateViewHolder.d: Context get() = context

@Suppress("UNCHECKED_CAST")
fun DelegateViewHolder.a(block: (Nothing) -> Any?) = bind(block as (Nothing) -> Unit)
