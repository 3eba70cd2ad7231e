package app.core

import info.garlalix.location.model.GeoLocation

// The row types of the location page under the names the page registers them with.

/** Inflates the page's label and region rows (the view types of [ViewHolderFactory]). */
typealias ItemBindingInflater = ViewHolderFactory

/** Inflates the page's location rows (the view types of [BindingFactory]). */
typealias RowBindingInflater = BindingFactory

/** Sets up a new label row holder (the kinds of [DelegateBlock]). */
typealias ItemBlock = DelegateBlock

/** The page's callbacks, selected by kind. */
typealias EditLocationActions = EditLocationCallback

/** The layout inflaters of the page's label and region rows, taken from the parent. */
object ItemInflaterProviders {
    @JvmField
    val HEADER_INFLATER = BindingInflaterLambda.inflater4

    @JvmField
    val ACCESS_INFLATER = BindingInflaterLambda.inflater22
}

/** The layout inflaters of the page's location rows, taken from the parent. */
object RowInflaterProviders {
    @JvmField
    val CURRENT_INFLATER = BindingInflaterLambda.inflater22

    @JvmField
    val SELECTED_INFLATER = BindingInflaterLambda.inflater2

    @JvmField
    val SUGGESTED_INFLATER = BindingInflaterLambda.inflater24

    @JvmField
    val EMPTY_INFLATER = BindingInflaterLambda.inflater13

    @JvmField
    val LOADING_INFLATER = BindingInflaterLambda.inflater12

    @JvmField
    val DIVIDER_INFLATER = BindingInflaterLambda.inflater14
}

/**
 * Says whether a list item is of one of the location page's row types, chosen by [kind]; only the
 * item's class is tested.
 */
class RowTypeMatcher(val arity: Int, val kind: Int) : Function3<Any?, List<*>, Int, Boolean> {
    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
        return when (kind) {
            3 -> item is LocationUiState
            12 -> item === SearchEmpty
            13 -> item is ErrorUiState
            14 -> item === SearchLoading
            22 -> item is FeedItemQ
            24 -> item is HistoryUiState
            else -> false
        }
    }
}

/** Sets up a new state row holder of the location page, chosen by [kind]. */
class RowBlock(val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val holder = o as DelegateViewHolder
        when (kind) {
            18 -> {
                // The failed-search row offers a retry, shown as the no-network state.
                (holder.binding as ItemBinding).clickArea.setOnClickListener {
                    (holder.currentItem() as? ErrorUiState)?.onRetry?.invoke()
                }
                holder.bind(FeedViewStateConsumer(holder, 14))
            }
            // The empty and loading rows only check the holder type and bind nothing.
            else -> Unit
        }
        return Unit
    }
}

/** A two-argument action (a location and the item it came from) as the row click listeners call it. */
class Function2Action(private val function: Function2<*, *, *>) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(location: GeoLocation?, item: Any?) {
        (function as Function2<Any?, Any?, Any?>).invoke(location, item)
    }
}

/**
 * Sets up a location row holder whose taps go to [target] (the page's selection callback), or
 * hands a permission result to it, chosen by [kind].
 */
class LocationRowBlock(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            2 -> {
                // The access view's permission result: once location is allowed the view closes.
                val view = target as com.elteren.news.radar.ui.widget.AccessLocationView
                if (AppUtils.hasLocationPermission(view.context)) {
                    ViewUtils2.detachView(view, view.parent as? android.view.ViewGroup)
                }
            }
            8 -> {
                val holder = o as DelegateViewHolder
                holder.binding.root.setOnClickListener(ActionClickListener(2, holder, Function2Action(target as Function2<*, *, *>)))
                holder.bind(FeedViewStateConsumer(holder, 1))
            }
            else -> {
                val holder = o as DelegateViewHolder
                holder.binding.root.setOnClickListener {
                    val item = holder.currentItem() as HistoryUiState
                    Function2Action(target as Function2<*, *, *>).invoke(item.location, item)
                }
                holder.bind(FeedViewStateConsumer(holder, 7))
            }
        }
    }
}
