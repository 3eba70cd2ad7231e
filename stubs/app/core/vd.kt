// Stands in for vd, the R8 name of RecyclerView's BatchingListUpdateCallback, passing its short-named calls to the served class.
package app.core

import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.ListUpdateCallback

/** Merges consecutive list updates of the same kind before they reach [callback]. */
class vd(callback: ListUpdateCallback) {
    private val batching = BatchingListUpdateCallback(callback)

    fun a(position: Int, count: Int) = batching.onInserted(position, count)

    fun j(position: Int, count: Int) = batching.onRemoved(position, count)

    fun r(fromPosition: Int, toPosition: Int) = batching.onMoved(fromPosition, toPosition)

    fun m(position: Int, count: Int) = batching.onChanged(position, count, null)

    /** Sends the update still held back. */
    fun b() = batching.dispatchLastEvent()
}
