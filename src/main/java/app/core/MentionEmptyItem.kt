package app.core

/**
 * The row the mention list shows when nobody mentioned the user (item_noti_empty_mention; the
 * list's matcher takes it as a NewsCardItem).
 */
object MentionEmptyItem : NewsCardItem, DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem === this

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem === this
}
