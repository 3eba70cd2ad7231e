package app.core

/**
 * The row the mention list shows when nobody mentioned the user (item_noti_empty_mention), and the
 * reaction list when nobody reacted (item_noti_empty_reaction); the lists' matchers take it as a
 * NewsCardItem.
 */
object MentionEmptyItem : NewsCardItem, DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem === this

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem === this
}
