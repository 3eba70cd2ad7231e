package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Small view helpers of the search result page. */
object CommonExt {
    /** The dimension resource [id] in pixels. */
    @JvmStatic
    fun getDimension(id: Int): Float = CoroutineLauncher.getDimension(id)

    /**
     * The row of a search that found nothing (a SearchNoResultState, in layout_search_result_empty):
     * the searched word in an edit field with clear and submit buttons; [submit] (a
     * MultiTypeWrapper of kind 20 on the result page) runs the search of a submitted word.
     * ItemBinder kind 10 binds the row.
     */
    @JvmStatic
    fun toEmptyHandler(submit: MultiTypeWrapper): ItemViewDelegate = ItemViewDelegate(
        { inflater: LayoutInflater, parent: ViewGroup -> EmptyBinding.inflate(inflater, parent, false) },
        ItemTypeMatcher(3, 24),
        { holder: DelegateViewHolder ->
            val binder = ItemBinder(10, holder, submit)
            holder.bind { _: List<Any?> -> binder.invoke(null) }
        },
        BindingInflaterLambda(1, 0)
    )
}

/** A divider between the rows, inset by [top] at its start and [right] at its end. */
fun RecyclerView.addDividerDecoration(top: Int = 0, right: Int = 0) =
    ViewUtils2.addDividerDecoration(this, insetStart = top, insetEnd = right)
