/*
 * A diff item wrapping a channel data list; equality and hash follow the list contents. Any two
 * ChannelDataState instances count as the same item, so a changed list shows up as a content
 * change rather than a swap.
 */
package app.core

import java.util.ArrayList

class ChannelDataState(val data: ArrayList<Any>): DiffItem {
    override fun equals(other: Any?): Boolean {
        return this === other ||
                (other is ChannelDataState && data == other.data)
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "ChannelDataState(data=$data)"
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is ChannelDataState
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }
}
