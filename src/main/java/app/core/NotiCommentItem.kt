/*
 * List item that wraps a NotiComment together with a mutable isRead flag. Both diff checks
 * delegate to equals, which compares data and isRead.
 */
package app.core

import info.garlalix.news.datasource.network.model.NotiComment

class NotiCommentItem(val data: NotiComment) : DiffItem, BookmarkItem {
    /**
     * Changing this after the item is stored in a hash-based collection changes its hashCode.
     */
    var isRead: Boolean = false

    /**
     * Because identity also uses equals, flipping isRead makes this count as a different item, not
     * just changed content.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }

        if (o is NotiCommentItem) {
            val entity = o as NotiCommentItem?
            return if (data != entity!!.data) {
                false
            } else isRead == entity.isRead
        }

        return false
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        // Standard 31-multiplier combine of the data hash and the isRead hash.
        return 31 * result + java.lang.Boolean.hashCode(isRead)
    }

    override fun toString(): String {
        return "NotiCommentItemUiState(" +
                "data=" + data + ", " +
                "isRead=" + isRead +
                ')'
    }
}
